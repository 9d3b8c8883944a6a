/*
 * Keeps the latest live sport figures pushed by the band in one process-wide object. Each update
 * overwrites the fields, so readers see whatever was set last and no history is kept.
 */
package com.renvedor.iflywatch.bean;

/**
 * 手环主动上传的实时运动数据, 全局一份
 */
public class UploadSportBean {
    private static UploadSportBean instance;

    /**
     * The mode is text, the counts are ints and distance is a float. Nothing here checks
     * nModelSteps against nTotalSteps.
     */
    private String nActualModel;
    private int nTotalColares;
    private int nModelSteps;
    private float nTotalDistance;
    private int nTotalSteps;
    private int nTotalMinutes;
    private int nTotalClimbs;

    /**
     * Creates the instance on first call under the class lock. The fields are read and written
     * without a lock.
     */
    public static synchronized UploadSportBean getUplaodInStance() {
        if (instance == null) {
            instance = new UploadSportBean();
        }
        return instance;
    }

    public String getnActualModel() {
        return nActualModel;
    }

    public void setnActualModel(String nActualModel) {
        this.nActualModel = nActualModel;
    }

    public int getnTotalColares() {
        return nTotalColares;
    }

    public void setnTotalColares(int nTotalColares) {
        this.nTotalColares = nTotalColares;
    }

    public int getnModelSteps() {
        return nModelSteps;
    }

    public void setnModelSteps(int nModelSteps) {
        this.nModelSteps = nModelSteps;
    }

    public float getnTotalDistance() {
        return nTotalDistance;
    }

    public void setnTotalDistance(float nTotalDistance) {
        this.nTotalDistance = nTotalDistance;
    }

    public int getnTotalSteps() {
        return nTotalSteps;
    }

    public void setnTotalSteps(int nTotalSteps) {
        this.nTotalSteps = nTotalSteps;
    }

    public int getnTotalMinutes() {
        return nTotalMinutes;
    }

    public void setnTotalMinutes(int nTotalMinutes) {
        this.nTotalMinutes = nTotalMinutes;
    }

    public void setnTotalClimbs(int nTotalClimbs) {
        this.nTotalClimbs = nTotalClimbs;
    }
}

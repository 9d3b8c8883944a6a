/*
 * Holds the step and calorie goals in one process-wide object. getInstance creates it on first use
 * under a lock, and every later caller shares its fields. Steps are an int but calories are text.
 */
package com.renvedor.iflywatch.bean;

/**
 * 运动目标: 步数和卡路里(十进制文本), 全局一份
 */
public class SportGoal {
    private static SportGoal instance;

    private int steps;
    private String clories;

    public static synchronized SportGoal getInstance() {
        if (instance == null) {
            instance = new SportGoal();
        }
        return instance;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getClories() {
        return clories;
    }

    public void setClories(String clories) {
        this.clories = clories;
    }
}

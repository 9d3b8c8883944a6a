import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * greenDAO schema of the app, run by the build (generate-sources) as a single-file program:
 *   java -cp greendao-generator.jar:freemarker.jar DaoSchema.java BEAN_DIR OUT_DIR
 * The @Entity classes in BEAN_DIR are hand-written (greenDAO 3 entity form); their fields are read
 * from the source (@Id, @Property(nameInDb = ...), @Transient) and greenDAO's generator writes the
 * DAOs, DaoMaster and DaoSession into package db.gen under OUT_DIR. Entity classes are not
 * generated (setSkipGeneration).
 */
public class DaoSchema {
    static final String BEAN_PACKAGE = "com.renvedor.iflywatch.bean";
    static final String DAO_PACKAGE = "com.renvedor.iflywatch.db.gen";
    static final Pattern FIELD = Pattern.compile("^\\s*private\\s+(\\w+)\\s+(\\w+)\\s*;");
    static final Pattern NAME_IN_DB = Pattern.compile("@Property\\(\\s*nameInDb\\s*=\\s*\"(\\w+)\"");

    public static void main(String[] args) throws Exception {
        File beanDir = new File(args[0]);
        File outDir = new File(args[1]);
        Schema schema = new Schema(1, BEAN_PACKAGE);
        schema.setDefaultJavaPackageDao(DAO_PACKAGE);
        File[] files = beanDir.listFiles((dir, name) -> name.endsWith(".java"));
        Arrays.sort(files);
        for (File file : files) {
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            if (lines.stream().noneMatch(l -> l.trim().equals("@Entity"))) continue;
            Entity entity = schema.addEntity(file.getName().replace(".java", ""));
            entity.setJavaPackageDao(DAO_PACKAGE);
            entity.setSkipGeneration(true);
            addProperties(entity, lines);
        }
        outDir.mkdirs();
        PrintStream out = System.out;
        // the generator prints a banner and one line per file
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            new DaoGenerator().generateAll(schema, outDir.getPath());
        } finally {
            System.setOut(out);
        }
    }

    /** One property per non-static field, with the annotations written on the lines above it. */
    static void addProperties(Entity entity, List<String> lines) {
        StringBuilder annotations = new StringBuilder();
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.startsWith("@")) {
                annotations.append(trimmed).append(' ');
                continue;
            }
            Matcher m = FIELD.matcher(line);
            if (m.find() && !annotations.toString().contains("@Transient")) {
                Property.PropertyBuilder p = add(entity, m.group(1), m.group(2));
                if (Character.isLowerCase(m.group(1).charAt(0))) p.notNull();
                Matcher dbName = NAME_IN_DB.matcher(annotations);
                if (annotations.toString().contains("@Id")) {
                    p.primaryKey();
                    p.dbName(dbName.find() ? dbName.group(1) : "_id");
                } else if (dbName.find()) {
                    p.dbName(dbName.group(1));
                }
            }
            if (!trimmed.isEmpty() && !trimmed.startsWith("/") && !trimmed.startsWith("*")) {
                annotations.setLength(0);
            }
        }
    }

    static Property.PropertyBuilder add(Entity entity, String type, String name) {
        switch (type) {
            case "Long": case "long": return entity.addLongProperty(name);
            case "Integer": case "int": return entity.addIntProperty(name);
            case "Float": case "float": return entity.addFloatProperty(name);
            case "Double": case "double": return entity.addDoubleProperty(name);
            case "Boolean": case "boolean": return entity.addBooleanProperty(name);
            case "String": return entity.addStringProperty(name);
            default: throw new IllegalArgumentException(entity.getClassName() + "." + name + ": type " + type);
        }
    }
}

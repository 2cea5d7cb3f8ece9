/*
 * Generates adapter source files for fields marked with @SerializedName, on the first processing
 * round only. process first records every top-level class that has a member carrying a supported
 * annotation, then adds one ElementDescriptor per annotated field to that class's list. writeFiles
 * loads template.dat and registry.dat from the working directory and fills the template once per
 * class with its package, name and one switch case per field. It writes each result under the
 * app's generated directory and collects a registration line for it, and those lines then fill the
 * registry written as GeneratedAdapters.java.
 */
package oreilly.queue.adaptergenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;

public class AdapterGenerator extends AbstractProcessor {
    /**
     * Appended to the canonical path of the process's working directory, so output lands in the
     * right place only when the compiler runs from the directory holding app/.
     */
    private static final String PATH_TO_APP_GENERATED = "/app/src/main/java/oreilly/queue/generated/";
    private static final String INDENT = "        ";

    private Elements mElementUtils;
    private Messager mMessager;
    /**
     * Keyed by top-level class; a key is added before its fields are collected, and each list
     * holds one descriptor per annotated field.
     */
    private Map<TypeElement, List<ElementDescriptor>> mMappedValues = new HashMap<>();
    private String mTemplate;
    /**
     * One registration line per adapter written, in the iteration order of the HashMap
     * mMappedValues, which is not fixed.
     */
    private List<String> mRegistrations = new ArrayList<>();
    private String mRegistry;
    private Set<String> mSupportedTypes = new HashSet<>();
    /**
     * process is called once per round; this flag makes every round after the first return true at
     * once without generating anything.
     */
    private boolean mHasBeenProcessed;

    public AdapterGenerator() {
        mSupportedTypes.add(SerializedName.class.getCanonicalName());
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        return mSupportedTypes;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);

        mMessager = processingEnv.getMessager();
        mElementUtils = processingEnv.getElementUtils();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        if (mHasBeenProcessed) {
            return true;
        }

        mHasBeenProcessed = true;

        // Must run before the loop below, which expects every enclosing class to already have a
        // list in mMappedValues and reports an error for a class without one.
        populateTypeElementsToProcess(roundEnvironment.getRootElements(), set);

        for (Element element : roundEnvironment.getElementsAnnotatedWith(SerializedName.class)) {
            // A non-field use reports an error and ends the round before any file is written.
            if(element.getKind() != ElementKind.FIELD) {
                mMessager.printMessage(Diagnostic.Kind.ERROR, "@SerializedName can only be applied to member variables");
                return true;
            }

            TypeElement clazz = (TypeElement) element.getEnclosingElement();
            // Only root type elements are keys, so a field in a nested class, whose enclosing
            // element is not a root, lands here.
            if (!mMappedValues.containsKey(clazz)) {
                mMessager.printMessage(Diagnostic.Kind.ERROR, "@SerializedName is only supported in top-level classes", element);
                return true;
            }
            ElementDescriptor descriptor = new ElementDescriptor(element);
            mMappedValues.get(clazz).add(descriptor);
        }

        // Any failure while reading templates or writing files is printed to standard output, and
        // returning false leaves the annotations unclaimed.
        try {
            writeFiles();
        } catch (Exception e) {
            System.out.println("ERROR: Problem generating adapters: " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Both templates must be loaded before writing, and writeRegistry runs last because writeFile
     * is what fills mRegistrations.
     */
    private void writeFiles() throws Exception {
        populateTemplate();
        populateRegistry();

        for (Map.Entry<TypeElement, List<ElementDescriptor>> entry : mMappedValues.entrySet()) {
            writeFile(entry);
        }

        writeRegistry();
    }

    private void writeRegistry() throws Exception {
        String result = mRegistry.replace("{REGISTRATIONS}", getRegistrationLines());

        String path = new File(".").getCanonicalPath() + PATH_TO_APP_GENERATED;
        String fileName = "GeneratedAdapters.java";

        writeStringToFile(path, fileName, result);
    }

    private void registerAdapter(String type, String packageWithAdapterName) {
        // For type a.b.Foo and adapter oreilly.queue.generated.a.b.FooTypeAdapter this adds a
        // six-space-indented line calling builder.registerTypeAdapter(a.b.Foo.class, new
        // oreilly.queue.generated.a.b.FooTypeAdapter());.
        mRegistrations.add("      builder.registerTypeAdapter(" + type + ".class, " + "new " + packageWithAdapterName + "()" + ");\n");
    }

    private String getRegistrationLines() {
        StringBuilder builder = new StringBuilder();
        for(String line : mRegistrations) {
            builder.append(line);
        }
        return builder.toString();
    }

    private void populateRegistry() throws Exception {
        // Read from the module's resources directory on disk, relative to the working directory,
        // not from the classpath.
        String path = new File(".").getCanonicalPath() + "/adaptergenerator/src/main/resources/registry.dat";
        mRegistry = getStringFromFile(path);
    }

    private void writeFile(Map.Entry<TypeElement, List<ElementDescriptor>> entry) throws Exception {
        StringBuilder casesBuilder = new StringBuilder();

        for (ElementDescriptor descriptor : entry.getValue()) {
            String readerString = getReaderMethodFromField(descriptor.className);
            // The setter comes from the field name: mTitle becomes setTitle; a name that does not
            // match the pattern, such as title or mX, is kept unchanged and used as the method
            // name.
            String setterString = descriptor.memberName.replaceFirst("m([A-Z]\\w+)", "set$1");

            // For a String field mTitle marked "title", this emits the eight-space case label
            // line, then object.setTitle(in.nextString()); and break;, each indented ten spaces.
            casesBuilder.append(INDENT);
            casesBuilder.append("case ");
            casesBuilder.append("\"");
            casesBuilder.append(descriptor.serializedName);
            casesBuilder.append("\":\n  ");
            casesBuilder.append(INDENT);
            casesBuilder.append("object.");
            casesBuilder.append(setterString);
            casesBuilder.append("(");
            casesBuilder.append(readerString);
            casesBuilder.append(");\n");

            casesBuilder.append(INDENT);
            casesBuilder.append("  break;\n");
        }

        String packageName = mElementUtils.getPackageOf(entry.getKey()).getQualifiedName().toString();
        String className = entry.getKey().getSimpleName().toString();
        String cases = casesBuilder.toString();

        // String.replace swaps every occurrence of each placeholder, so the template may use
        // {CLASS} more than once.
        String result = mTemplate.replace("{PACKAGE}", packageName).replace("{CLASS}", className).replace("{CASES}", cases);

        // The directory mirrors the package, so package a.b becomes .../generated/a/b, holding
        // FooTypeAdapter.java for class Foo.
        String path = new File(".").getCanonicalPath() + PATH_TO_APP_GENERATED + packageName.replace(".", "/");
        String fileName = className + "TypeAdapter.java";

        writeStringToFile(path, fileName, result);
        registerAdapter(packageName + "." + className, "oreilly.queue.generated." + packageName + "." + className + "TypeAdapter");
    }

    private void populateTemplate() throws Exception {
        String path = new File(".").getCanonicalPath() + "/adaptergenerator/src/main/resources/template.dat";
        mTemplate = getStringFromFile(path);
    }

    /**
     * Missing directories are created first; FileWriter replaces any existing file with the same
     * name.
     */
    private void writeStringToFile(String path, String fileName, String string) throws Exception {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        BufferedWriter writer = null;
        try {
            FileWriter fw = new FileWriter(file);
            writer = new BufferedWriter(fw);

            writer.write(string);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * For each root type element, scans its direct members for an annotation whose type equals one
     * of the processed types; the first hit adds the class with an empty list and the labelled
     * continue moves to the next root, so each class is added once.
     */
    private void populateTypeElementsToProcess(Set<? extends Element> rootElements, Set<? extends Element> types) {
        outer:
        for (Element element : rootElements) {
            if (!(element instanceof TypeElement)) {
                continue;
            }

            for (Element memberElement : element.getEnclosedElements()) {
                List<? extends AnnotationMirror> annotations = memberElement.getAnnotationMirrors();
                for (AnnotationMirror mirror : annotations) {
                    for (Element type : types) {
                        if (mirror.getAnnotationType().asElement().equals(type)) {
                            mMappedValues.put((TypeElement) element, new ArrayList<ElementDescriptor>());
                            continue outer;
                        }
                    }
                }
            }
        }
    }

    static String getFieldClassName(Element element) {
        return getClassFromField(element);
    }

    /**
     * Primitive fields yield their keyword, such as int; other fields are treated as declared
     * types and yield the qualified name without type arguments, so List<String> gives
     * java.util.List.
     */
    private static String getClassFromField(Element element) {
        TypeMirror mirror = element.asType();
        if (mirror.getKind().isPrimitive()) {
            return mirror.toString();
        } else {
            return ((TypeElement)((DeclaredType)mirror).asElement()).getQualifiedName().toString();
        }
    }

    /**
     * Returns the expression that reads the value from the reader named in; float and short are
     * narrowed by casting, and any other type, e.g. java.util.Date, becomes
     * GeneratedAdapters.getGson().getAdapter(java.util.Date.class).read(in).
     */
    private String getReaderMethodFromField(String className) {
        switch (className) {
            case "java.lang.String":
                return "in.nextString()";

            case"boolean":
            case"java.lang.Boolean":
                return "in.nextBoolean()";

            case"double":
            case"java.lang.Double":
                return "in.nextDouble()";

            case"long":
            case"java.lang.Long":
                return "in.nextLong()";

            case"int":
            case"java.lang.Integer":
                return "in.nextInt()";

            case"float":
            case"java.lang.Float":
                return "(float) in.nextDouble()";

            case"short":
            case"java.lang.Short":
                return "(short) in.nextInt()";

            default:
                return "GeneratedAdapters.getGson().getAdapter(" + className + ".class).read(in)";
        }
    }

    /**
     * Rejoins lines with the platform line separator, so a non-empty file always ends with one and
     * an empty file yields an empty string.
     */
    private String getStringFromFile(String fileName) throws Exception {
        File file = new File(fileName);
        FileReader fileReader = new FileReader(file);
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            StringBuilder builder = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                builder.append(System.lineSeparator());
                line = reader.readLine();
            }

            return builder.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Holds, per annotated field, the type name used to pick the reader, the member name used to
     * derive the setter, and the JSON key used as the case label.
     */
    private static class ElementDescriptor {
        public String className;
        public String memberName;
        public String serializedName;

        public ElementDescriptor(Element field) {
            this.memberName = field.getSimpleName().toString();
            this.className = getFieldClassName(field);

            SerializedName annotation = field.getAnnotation(SerializedName.class);
            this.serializedName = annotation.value();
        }
    }
}

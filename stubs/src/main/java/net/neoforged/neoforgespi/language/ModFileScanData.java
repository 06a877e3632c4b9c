// Stand-in for NeoForge's ModFileScanData: the runtime-visible class annotations found in one mod file (a jar or class folder).
package net.neoforged.neoforgespi.language;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Scans a jar or class folder with ASM and keeps only annotations on the classes themselves, while
 * NeoForge's scan also records annotations on fields and methods, together with the member they
 * sit on.
 */
public final class ModFileScanData {
    private final Path file;
    private final Set<AnnotationData> annotations;

    private ModFileScanData(Path file, Set<AnnotationData> annotations) {
        this.file = file;
        this.annotations = Collections.unmodifiableSet(annotations);
    }

    /** Reads every class in {@code file} (a class folder or a jar) with ASM. */
    public static ModFileScanData scan(Path file) {
        Set<AnnotationData> found = new LinkedHashSet<>();
        try {
            if (Files.isDirectory(file)) {
                List<Path> classes;
                try (Stream<Path> walk = Files.walk(file)) {
                    classes = walk.filter(p -> isClassFile(p.toString())).toList();
                }
                for (Path path : classes) {
                    try (InputStream in = Files.newInputStream(path)) {
                        read(in, found);
                    }
                }
            } else {
                try (ZipFile zip = new ZipFile(file.toFile())) {
                    for (ZipEntry entry : Collections.list(zip.entries())) {
                        if (!entry.isDirectory() && isClassFile(entry.getName())) {
                            try (InputStream in = zip.getInputStream(entry)) {
                                read(in, found);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot scan " + file, e);
        }
        return new ModFileScanData(file, found);
    }

    private static boolean isClassFile(String name) {
        return name.endsWith(".class") && !name.endsWith("module-info.class") && !name.startsWith("META-INF/versions/");
    }

    private static void read(InputStream in, Set<AnnotationData> found) throws IOException {
        ClassReader reader = new ClassReader(in);
        Type clazz = Type.getObjectType(reader.getClassName());
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!visible) {
                    return null;
                }
                Map<String, Object> values = new HashMap<>();
                found.add(new AnnotationData(Type.getType(descriptor), clazz, Collections.unmodifiableMap(values)));
                // Array and nested annotation values are dropped here because visitArray and
                // visitAnnotation are not overridden, while NeoForge's scan keeps them.
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public void visitEnum(String name, String descriptor, String value) {
                        values.put(name, value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** One entry per runtime-visible annotation on a class. */
    public Set<AnnotationData> getAnnotations() {
        return this.annotations;
    }

    /**
     * @param annotationType the annotation's type, e.g. {@code Type.getType(Mod.class)}
     * @param clazz the annotated class
     * @param annotationData the annotation's simple values (constants, strings, types, enum names) by name
     */
    public record AnnotationData(Type annotationType, Type clazz, Map<String, Object> annotationData) {}
}

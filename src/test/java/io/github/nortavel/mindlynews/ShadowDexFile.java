/*
 * Replaces DexFile's constructor with a no-op and its entries() with a walk of the
 * compiled-classes folder, so every dex file name yields the same class list.
 */
package io.github.nortavel.mindlynews;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/* The host has no dex: lists the app's classes from target/classes, as DexFile does on a device, for Sugar. */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        Path root = Paths.get("target/classes");
        // The walk's stream is closed by the try block, after collect has already copied the names
        // into a list.
        try (Stream<Path> files = Files.walk(root)) {
            // For example, io/github/x/A$B.class becomes io.github.x.A$B, since the 6 characters
            // cut are ".class". The path is relative, so the tests must run from the module root.
            return Collections.enumeration(files.map(f -> root.relativize(f).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.'))
                    .collect(Collectors.toList()));
        }
    }
}

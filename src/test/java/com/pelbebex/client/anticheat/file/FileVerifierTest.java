/*
 * Checks FileVerifier on small jars built in a temporary folder: a jar whose fabric.mod.json id is
 * in the given set passes, another id gives ID and a jar without fabric.mod.json gives UNREADABLE.
 * It also checks the message ID builds.
 */
package com.pelbebex.client.anticheat.file;

import com.google.common.collect.ImmutableSet;
import com.pelbebex.client.anticheat.file.verifiers.FileVerifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class FileVerifierTest {

    /**
     * Writes a jar with one entry; try-with-resources closes the zip so the file is complete
     * before verify reads it.
     */
    static Path jar(Path folder, String name, String entry, String content) throws Exception {
        Path jar = folder.resolve(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar.toFile()))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return jar;
    }

    @Test
    void rejectsModsByIdWithItsMessage(@TempDir Path folder) throws Exception {
        FileVerifier verifier = new FileVerifier(ImmutableSet.of("speedrunigt"));
        // null means the jar is accepted.
        assertNull(verifier.verify(jar(folder, "igt.jar", "fabric.mod.json", "{\"id\":\"speedrunigt\"}")));
        assertEquals(FileVerifier.RejectionReason.ID, verifier.verify(jar(folder, "other.jar", "fabric.mod.json", "{\"id\":\"minimap\"}")));
        assertEquals(FileVerifier.RejectionReason.UNREADABLE, verifier.verify(jar(folder, "plain.jar", "readme.txt", "no mod")));
        // The message puts the kind first and the quoted name after it.
        assertEquals("Resource Pack \"Faithful\" is not allowed", FileVerifier.RejectionReason.ID.getRejectionMessage("Faithful", "Resource Pack"));
    }
}

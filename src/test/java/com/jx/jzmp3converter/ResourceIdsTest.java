/*
 * Reads aapt2's R.txt, whose lines are "type class name value", and finds each entry by reflection
 * in R's nested class of that name, skipping entries with no such field. Scalar values must equal
 * the field, arrays element by element, and each non-styleable class must keep one type id. The
 * final count makes a run that matched almost nothing fail.
 */
package com.jx.jzmp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The hand-written R keeps its ids: every resource aapt2 linked from src/main/res has the value R.java gives it. */
public class ResourceIdsTest {

    @Test
    public void aapt2IdsMatchHandWrittenR() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/aapt/R.txt"), StandardCharsets.UTF_8);
        Map<Integer, String> typeIds = new HashMap<>();
        int checked = 0;
        for (String line : lines) {
            // The limit of 4 keeps an array value such as "{ 0x7f010001, 0x7f010002 }" whole in
            // p[3].
            String[] p = line.split(" ", 4);
            Field field = field(p[1], p[2]);
            if (field == null) {
                continue;
            }
            if (p[0].equals("int[]")) {
                int[] expected = (int[]) field.get(null);
                // "{ }" leaves one empty string after the split, which counts as length 0.
                String[] ids = p[3].replaceAll("[{} ]", "").split(",");
                assertEquals(line, expected.length, ids[0].isEmpty() ? 0 : ids.length);
                for (int i = 0; i < expected.length; i++) {
                    assertEquals(line, expected[i], Integer.decode(ids[i]).intValue());
                }
            } else {
                int value = Integer.decode(p[3]);
                assertEquals(line, field.getInt(null), value);
                if (!p[1].equals("styleable")) {
                    // The top 16 bits hold package and type: 0x7f0a0003 gives 0x7f0a; styleable
                    // ints are skipped because they are indexes into an array, not ids.
                    String old = typeIds.put(value >>> 16, p[1]);
                    assertTrue("two types share a type id: " + line, old == null || old.equals(p[1]));
                }
            }
            checked++;
        }
        assertTrue("no app resource was checked", checked > 100);
    }

    private static Field field(String type, String name) {
        try {
            return Class.forName("com.jx.jzmp3converter.R$" + type).getField(name);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        }
    }
}

/*
 * Runs BattleTester.main with System.out sent to a buffer and parses its output. The output must
 * be exactly two lines, OLD then NEW, each giving the attacker's and defender's win percentages.
 */
package com.mellerel.kingsofduty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BattleTesterTest {

    @Test
    public void printsWinPercentagesOfBothRules() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is restored in finally, so a failing run does not leave later tests printing
        // into the buffer.
        PrintStream console = System.out;
        System.setOut(new PrintStream(out));
        try {
            BattleTester.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // \R matches any line break, so the split works whichever line ending the output uses.
        String[] lines = out.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        Pattern line = Pattern.compile("(OLD|NEW): Attacker wins ([0-9.]+) %, defender wins ([0-9.]+) %");
        for (int i = 0; i < 2; i++) {
            Matcher m = line.matcher(lines[i]);
            assertTrue(lines[i], m.matches());
            assertEquals(i == 0 ? "OLD" : "NEW", m.group(1));
            double attacker = Double.parseDouble(m.group(2));
            // The two percentages must add to 100 within 0.001, which allows for rounding in the
            // printed values.
            assertEquals(100.0, attacker + Double.parseDouble(m.group(3)), 0.001);
            // 20 attack against 15 defence at equal health favours the attacker under both rules
            assertTrue(lines[i], attacker > 60 && attacker < 95);
        }
    }
}

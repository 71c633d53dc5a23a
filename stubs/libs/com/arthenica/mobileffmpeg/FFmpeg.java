// Stand-in for com.arthenica.mobileffmpeg.FFmpeg (mobile-ffmpeg, whose artifacts no registry serves any
// more; its native libraries are built for Android devices only). Commands run in an ffmpeg program
// of the host instead: the one named by the system property "xzzj.ffmpeg", else "ffmpeg" on the PATH.
// Where the host has none, execute reports RETURN_CODE_FAILURE and logs why.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FFmpeg {

    public static final int RETURN_CODE_FAILURE = 1;

    private static final String TAG = "mobile-ffmpeg";
    private static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet();

    private FFmpeg() {
    }

    /**
     * Runs one command line (arguments after the program name; double quotes group an argument)
     * and waits for it; returns the program's exit code.
     */
    public static int execute(String commandLine) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("xzzj.ffmpeg", "ffmpeg"));
        command.addAll(splitArguments(commandLine));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            Log.e(TAG, "no ffmpeg program on this host, command not run: " + e.getMessage());
            return RETURN_CODE_FAILURE;
        }
        RUNNING.add(process);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (Config.redirection) {
                    Log.d(TAG, line);
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            process.destroy();
            Log.e(TAG, "ffmpeg run failed: " + e.getMessage());
            return RETURN_CODE_FAILURE;
        } finally {
            RUNNING.remove(process);
        }
    }

    /**
     * Stops every command that is running; each of them returns the exit code of a stopped program.
     */
    public static void cancel() {
        for (Process process : RUNNING) {
            process.destroy();
        }
    }

    private static List<String> splitArguments(String commandLine) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean inArgument = false;
        for (char c : commandLine.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                inArgument = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments;
    }
}

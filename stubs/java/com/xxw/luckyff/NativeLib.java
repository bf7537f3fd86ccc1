// Stand-in for the luckyff native FFmpeg wrapper (not served by any registry): runs Debian's ffmpeg and ffprobe as child processes.
package com.xxw.luckyff;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one ffmpeg command at a time. exec blocks the calling thread and calls every callback on
 * it; the final one (onSuccess, onFailure or onCancel) is called before exec returns.
 */
public class NativeLib {

    public interface Callback {
        /** Share of the expected output length written so far, 0 to 100. */
        void onProgress(float percent);

        void onSuccess();

        /** The message is the last lines ffmpeg printed. */
        void onFailure(String message);

        void onCancel();
    }

    // Lines of the -progress report, such as "out_time_us=1500000" or "speed=N/A".
    private static final Pattern PROGRESS_LINE = Pattern.compile("\\w+=\\S*");
    private static volatile Process running;
    private static volatile boolean cancelled;

    public static void exec(FFCmdParams params, Callback callback) {
        List<String> command = new ArrayList<>(Arrays.asList(
                "ffmpeg", "-hide_banner", "-nostdin", "-y", "-progress", "pipe:1", "-nostats"));
        command.addAll(params.tokens);
        String output = params.tokens.get(params.tokens.size() - 1);
        long total = expectedMicros(params.tokens);
        Deque<String> tail = new ArrayDeque<>();
        int code = -1;
        cancelled = false;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            running = process;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    // "N/A" before the first frame, and 0 when the length is unknown.
                    if (total > 0 && line.matches("out_time_us=\\d+")) {
                        callback.onProgress(Math.min(100f, Long.parseLong(line.substring(12)) * 100f / total));
                    }
                } else if (!PROGRESS_LINE.matcher(line).matches()) {
                    tail.addLast(line);
                    if (tail.size() > 10) tail.removeFirst();
                }
            }
            code = process.waitFor();
        } catch (IOException | InterruptedException e) {
            tail.addLast(e.toString());
        } finally {
            running = null;
        }
        if (cancelled) {
            callback.onCancel();
        } else if (code == 0 && new File(output).exists()) {
            callback.onSuccess();
        } else {
            callback.onFailure(String.join("\n", tail));
        }
    }

    /**
     * Stops the command that exec is running, which then reports onCancel. Does nothing when no
     * command runs.
     */
    public static void exit() {
        Process process = running;
        if (process != null) {
            cancelled = true;
            process.destroy();
            try {
                // The caller may delete the output next, so ffmpeg should be gone by then.
                process.waitFor(2, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * The first audio stream of the file, or null when it has none.
     */
    public static AudioAttr getFileInfo(String path) {
        Map<String, String> values = probe(path, "stream=sample_rate,channels:format=duration");
        if (!values.containsKey("sample_rate")) {
            return null;
        }
        double seconds = number(values.get("duration"));
        return new AudioAttr(seconds < 0 ? -1 : (long) (seconds * 1000),
                (int) number(values.get("sample_rate")), (int) number(values.get("channels")));
    }

    /**
     * Bits per sample of the first audio stream, such as "16" or "24", or null when the codec has
     * none (mp3, aac and other lossy codecs).
     */
    public static String getFileBitDepth(String path) {
        Map<String, String> values = probe(path, "stream=bits_per_sample,bits_per_raw_sample");
        // PCM gives bits_per_sample; flac gives 0 there and the depth in bits_per_raw_sample.
        for (String key : new String[]{"bits_per_sample", "bits_per_raw_sample"}) {
            if (number(values.get(key)) > 0) {
                return values.get(key);
            }
        }
        return null;
    }

    /**
     * How long the output will be, in microseconds, read from the inputs and the filter; 0 when
     * unknown. A concat lasts the sum of its inputs, a delayed input its delay plus its length,
     * atempo divides by the tempo, aevalsrc lasts its d=; otherwise the longest input counts.
     */
    private static long expectedMicros(List<String> tokens) {
        List<Long> inputs = new ArrayList<>();
        String filter = "";
        long sum = 0;
        for (int i = 0; i + 1 < tokens.size(); i++) {
            String token = tokens.get(i);
            if (token.equals("-i")) {
                double seconds = number(probe(tokens.get(i + 1), "format=duration").get("duration"));
                inputs.add(seconds < 0 ? 0 : (long) (seconds * 1000000));
                sum += inputs.get(inputs.size() - 1);
            } else if (token.equals("-filter_complex") || token.equals("-af") || token.equals("-filter:a")) {
                filter = tokens.get(i + 1);
            }
        }
        Matcher matcher = Pattern.compile("aevalsrc=[^,;]*?:d=([\\d.]+)").matcher(filter);
        if (matcher.find()) {
            return (long) (Double.parseDouble(matcher.group(1)) * 1000000);
        }
        if (filter.contains("concat=")) {
            return sum;
        }
        matcher = Pattern.compile("\\[(\\d+)]adelay=delays=(\\d+)").matcher(filter);
        while (matcher.find()) {
            int input = Integer.parseInt(matcher.group(1));
            if (input < inputs.size()) {
                inputs.set(input, inputs.get(input) + Long.parseLong(matcher.group(2)) * 1000);
            }
        }
        long longest = 0;
        for (long length : inputs) {
            longest = Math.max(longest, length);
        }
        matcher = Pattern.compile("atempo=([\\d.]+)").matcher(filter);
        if (matcher.find() && Double.parseDouble(matcher.group(1)) > 0) {
            return (long) (longest / Double.parseDouble(matcher.group(1)));
        }
        return longest;
    }

    /**
     * Runs ffprobe on the file's first audio stream and returns the requested entries by name.
     */
    private static Map<String, String> probe(String path, String entries) {
        Map<String, String> values = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-select_streams", "a:0",
                    "-show_entries", entries, "-of", "default=noprint_wrappers=1", path).start();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    values.put(line.substring(0, equals), line.substring(equals + 1));
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            values.clear();
        }
        return values;
    }

    /** The number in an ffprobe value, -1 when it is missing or "N/A". */
    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}

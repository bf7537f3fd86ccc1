/*
 * Builds ffmpeg command lines for audio edits: cutting, speed, volume, fade in and out, silence,
 * audio extraction from video, and format conversion. Each comes either as one String that starts
 * with "ffmpeg -y" or as an FFCmdParams token list without the program name. Conversion goes
 * through getCmdStringNew. It takes the output format from the output file's extension and
 * resolves channels, sample rate and bitrate from the chosen labels through getSongChanel,
 * getSampleRate and getBitRate. It then moves sample rate and channels to values the target
 * encoder accepts, reading source properties through NativeLib. Float values are formatted with
 * Locale.US so decimals always use a point.
 */
package com.jx.jzmp3converter.utils;

import android.util.Log;

import com.jx.jzmp3converter.database.bean.SongBean;
import com.xxw.luckyff.AudioAttr;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.util.Locale;

public class FFMPEGCommand {

    private static final String TAG = "FFMPEGCommand";
    private static int birate;
    private static int samplerate;
    private static String tempBitrate;
    private static String tempString;


    /**
     * 裁剪音频
     * 格式是-ss [start] -t [duration]
     * start和duration的单位都是second
     * 例如：
     * 假如有一段-ss 0 -t 10。意味着剪裁开始是0s，裁剪的音频时长为10s（不是音频结束的时间是10s）
     * 假如只有一段-ss，就认为是从这个时间开始，一直到结束
     * 假如只有一段-t，就认为是从开头开始，裁剪这么长时间。
     */
    public static String cutAudio(float startTime, float duration) {
        // Locale.US keeps the decimal point in %f whatever the device locale, e.g. 1.5 gives
        // "1.500000".
        return String.format(Locale.US, "ffmpeg -y -i -vn -acodec copy -ss %f -t %f", startTime, duration);
    }

    /**
     * 裁剪音频
     * @param input 输入文件
     * @param startTime 开始时间
     * @param duration 裁剪长度
     * @param output 输出文件
     */
    public static String cutAudio2(String input, float startTime, float duration, String output) {
        Log.d(TAG, "cutAudio2: startTime = " + startTime);
        Log.d(TAG, "cutAudio2: duration = " + duration);
        // Because -ss and -t follow -i, they act on the output: startTime 2.5 and duration 10 keep
        // the ten seconds that begin 2.5 s into the file. With -acodec copy the audio is copied
        // without re-encoding, and -vn drops any video or cover-art stream.
        return String.format(Locale.US, "ffmpeg -y -i %s -vn -acodec copy -ss %f -t %f %s", input, startTime, duration, output);
    }

    public static String setSpeed(float speed) {
        return String.format(Locale.US, "ffmpeg -y -i -filter:a atempo=%f -vn", speed);
    }

    /**
     * The atempo factor changes tempo without changing pitch: 1.5 plays 1.5 times faster, so a 60
     * s clip becomes 40 s; 0.5 doubles the length.
     */
    public static String setSpeed(String input, float speed, String output) {
        return String.format(Locale.US, "ffmpeg -y -i %s -filter:a atempo=%f -vn %s", input, speed, output);
    }

    /**
     * Produces the same arguments as setSpeed(input, speed, output) one token at a time, without
     * the leading ffmpeg and -y, so the list can be handed to the native runner.
     */
    public static FFCmdParams setSpeedNew(String input, float speed, String output) {
        return new FFCmdParams()
                .append("-i")
                .append(input)
                .append("-filter:a")
                .append(String.format(Locale.US, "atempo=%f", speed))
                .append("-vn")
                .append(output);
    }

    public static String setVolume(float volume) {
        return String.format(Locale.US, "ffmpeg -y -i -af volume=%f", volume);
    }

    public static String setVolume(String input, float volume, String output) {
        // The volume filter scales amplitude by the factor: 1.0 leaves the level unchanged, 0.5
        // halves it and 2.0 doubles it.
        return String.format(Locale.US, "ffmpeg -y -i %s -af volume=%f %s", input, volume, output);
    }

    /**
     * Builds the same token sequence as setVolumeNew, only written on a single line.
     */
    public static FFCmdParams setVolumeCom(String input, float volume, String output) {
        return new FFCmdParams().append("-i").append(input).append("-af").append(String.format(Locale.US, "volume=%f", volume)).append(output);
    }

    public static FFCmdParams setVolumeNew(String input, float volume, String output) {
        return new FFCmdParams()
                .append("-i")
                .append(input)
                .append("-af")
                .append(String.format(Locale.US, "volume=%f", volume))
                .append(output);
    }

    public static String setFadeIn(float fadeInTime) {
        return String.format(Locale.US, "ffmpeg -y -i -filter_complex afade=t=in:ss=0:d=%f", fadeInTime);
    }

    public static String setFadeIn(String input, float fadeInTime, String output) {
        // ss=0 starts the fade at the first sample, and d is its length in seconds, so fadeInTime
        // 3 ramps from silence to full level over the first three seconds.
        return String.format(Locale.US, "ffmpeg -y -i %s -filter_complex afade=t=in:ss=0:d=%f %s", input, fadeInTime, output);
    }

    public static FFCmdParams setFadeInNew(String input, float fadeInTime, String output) {
        Log.d(TAG, "setFadeInNew: oriPath = " + input);
        return new FFCmdParams()
                .append("-i")
                .append(input)
                .append("-filter_complex")
                .append(String.format(Locale.US, "afade=t=in:ss=0:d=%f", fadeInTime))
                .append(output);
    }

    public static String setFadeOn(float fadeOnTime, float startTime) {
        return String.format(Locale.US, "ffmpeg -y -i -filter_complex afade=t=out:st=%f:d=%f", startTime, fadeOnTime);
    }

    /**
     * The format arguments come in the order startTime, then fadeOnTime, the reverse of the
     * parameter order. To fade the last 5 s of a 60 s file, pass fadeOnTime 5 and startTime 55,
     * giving "afade=t=out:st=55.000000:d=5.000000".
     */
    public static String setFadeOn(String input, float fadeOnTime, float startTime, String output) {
        return String.format(Locale.US, "ffmpeg -y -i %s -filter_complex afade=t=out:st=%f:d=%f %s", input, startTime, fadeOnTime, output);
    }

    public static FFCmdParams setFadeOutNew(String input, float fadeOnTime, float startTime, String output) {
        return new FFCmdParams().append("-i").append(input).append("-filter_complex").append(String.format(Locale.US, "afade=t=out:st=%f:d=%f", startTime, fadeOnTime)).append(output);

    }

    public static String setAudio(int time, String filePath) {
        // anullsrc generates silence for time seconds, and ".mp3" is appended here, so the caller
        // passes a path without an extension. For example, time 3 and "/x/a" give "-t 3 /x/a.mp3".
        return "ffmpeg -y -f lavfi -i anullsrc -t " + time + " " + filePath + ".mp3";
    }

    /**
     * aevalsrc=0 evaluates the constant 0 for every sample, giving silence at 44100 Hz for time
     * seconds. -ac 2 makes it stereo, and filePath is used as given, so its extension picks the
     * container.
     */
    public static FFCmdParams getEmptyAudio(int time, String filePath) {
        return new FFCmdParams()
                .append("-filter_complex")
                .append("aevalsrc=0:s=44100:d=" + time)
                .append("-ac")
                .append("2")
                .append(filePath);
    }

    public static FFCmdParams getCmdStringNew(
            String inputFile, String outputFile, String orderBitrate, String orderChannel, String orderSample) {
        // Takes the text after the last dot: "song.mp3" gives "mp3". A path with no dot yields the
        // whole string because lastIndexOf returns -1. The match is case-sensitive, so "MP3"
        // reaches none of the format branches below.
        String outputType = outputFile.substring(outputFile.lastIndexOf(".") + 1);
        int songChannel = getSongChanel(orderChannel, inputFile, outputType);
        String songSampleRate = getSampleRate(orderSample, inputFile, outputType);
        String songBitrate = getBitRate(orderBitrate);
        FFCmdParams cmdParams = new FFCmdParams();
        cmdParams.append("-i").append(inputFile);
        if (outputType.equals("mp3") || outputType.equals("ac3") || outputType.equals("mp2")) {
            if (songBitrate != null && songBitrate.length() > 1) {
                // songBitrate ends in a unit letter that is dropped here: "320k" gives 320.
                // songSampleRate must be numeric at this point or parseInt throws.
                int tempBitrate = Integer.parseInt(songBitrate.substring(0, songBitrate.length() - 1));
                int samplerate = Integer.parseInt(songSampleRate);

                switch (outputType) {
                    case "mp3":
                        // Bitrates of 32 to 64 keep the sample rate. Bitrates of 65 to 159 raise
                        // it to at least 12000, and 160 and above clamp it to 32000 to 48000, so
                        // 320k at 22050 Hz becomes 32000. Below 32, or exactly 144, it is capped
                        // at 24000, so 144k at 44100 Hz becomes 24000.
                        if (tempBitrate >= 32 && tempBitrate != 144) {
                            if (tempBitrate > 64 && tempBitrate < 160) {
                                if (samplerate < 12000) {
                                    songSampleRate = "12000";
                                }
                                break;
                            }

                            if (tempBitrate >= 160) {
                                if (samplerate > 48000) {
                                    songSampleRate = "48000";
                                } else if (samplerate < 32000) {
                                    songSampleRate = "32000";
                                }
                            }
                            break;
                        }

                        if (samplerate > 24000) {
                            songSampleRate = "24000";
                        }
                        break;
                    case "mp2":
                        // For bitrates 192 to 384 from the listed set, the rate must be 32000,
                        // 44100 or 48000, or it becomes 32000. The low set 8, 16, 24, 40 and 144
                        // falls through to the check below.
                        if (tempBitrate != 8
                                && tempBitrate != 16
                                && tempBitrate != 24
                                && tempBitrate != 40
                                && tempBitrate != 144) {
                            if ((tempBitrate == 192
                                    || tempBitrate == 224
                                    || tempBitrate == 256
                                    || tempBitrate == 320
                                    || tempBitrate == 384)
                                    && samplerate != 32000
                                    && samplerate != 44100
                                    && samplerate != 48000) songSampleRate = "32000";
                            break;
                        }

                        // For the low bitrates only 24000, 22050 and 16000 are kept, so 16k at
                        // 44100 Hz becomes 24000.
                        if (samplerate != 24000 && samplerate != 22050 && samplerate != 16000)
                            songSampleRate = "24000";
                        break;
                    case "ac3":
                        // samplerate is updated together with the string so that the comparison
                        // below uses the corrected rate.
                        if (samplerate != 32000 && samplerate != 44100 && samplerate != 48000) {
                            songSampleRate = Integer.toString(48000);
                            samplerate = 48000;
                        }

                        tempBitrate = tempBitrate * 1000;
                        // The bitrate is compared in bits per second against the sample rate, so
                        // 32k at 48000 Hz gives 32000 <= 48000, and the sample rate becomes 32000.
                        if (tempBitrate <= samplerate) {
                            songSampleRate = "32000";
                        }

                        // A bitrate under 32000 bits per second limits ac3 output to four
                        // channels.
                        if (tempBitrate < 32000 && songChannel > 4) {
                            songChannel = 4;
                        }
                }
            }
        }
        cmdParams.append("-ac").append(songChannel);
        // A null bitrate means the lossless choice, so no bitrate option is written. For ogg the
        // chosen bitrate is not passed; instead -map 0:a:0 keeps only the first audio stream of
        // the input.
        if (songBitrate != null) {
            if (outputType.equals("ogg")) {
                cmdParams.append("-map").append("0:a:0");
            } else {
                cmdParams.append("-ab").append(songBitrate);
            }
        }

        // -ar is always written, either with the source rate adjusted above or with the fixed
        // choice from getSampleRate.
        cmdParams.append("-ar").append(songSampleRate);
        if (outputType.equals("m4a") || outputType.equals("m4r")) {
            cmdParams.append("-vn");
        }
        // ffmpeg knows no .m4r extension: a ringtone is AAC in the iPhone's MP4 container.
        if (outputType.equals("m4r")) {
            cmdParams.append("-f").append("ipod");
        }

        // Only a 24-bit source gets pcm_s24le, which keeps its depth; any other WAV output uses
        // ffmpeg's default WAV encoder.
        if (outputType.equals("wav")) {
            String fileBitDepth = NativeLib.getFileBitDepth(inputFile);
            if (fileBitDepth != null && fileBitDepth.equals("24")) {
                cmdParams.append("-acodec").append("pcm_s24le");
            }
        }
        // The output path must come last, because ffmpeg applies the options before it to that
        // output.
        cmdParams.append(outputFile);
        return cmdParams;
    }

    /**
     * Always produces 44100 Hz stereo MP3 at 256k; -f mp3 forces that format whatever extension
     * audioPath has.
     */
    public static FFCmdParams videoGetAudio(String videoPath, String audioPath) {
        return new FFCmdParams()
                .append("-i").append(videoPath)
                .append("-vn")
                .append("-ar").append("44100")
                .append("-ac").append("2")
                .append("-ab").append("256k")
                .append("-f").append("mp3")
                .append(audioPath);
    }

    /**
     * Appends -ar and -ab chosen from the source sample rate: 8000 gives 12000 and 64k, 22050
     * gives 24000 and 144k, and 44100 gives 32000 and 160k. If the file info cannot be read, the
     * list comes back unchanged. The options go at the end, so the caller must append the output
     * path after this call.
     */
    public static FFCmdParams makeCmd(FFCmdParams cmdParams, String oriSong) {
        AudioAttr fileInfo = NativeLib.getFileInfo(oriSong);
        if (fileInfo != null) {
            int originSampleRate = fileInfo.getSampleRate();
            int targetSampleRate;
            String tg_bit;
            Log.d(TAG, "run: bitrate = " + originSampleRate);
            if (originSampleRate < 32000) {
                if (originSampleRate < 12000) {
                    tg_bit = "64k";
                    targetSampleRate = 12000;
                } else {
                    tg_bit = "144k";
                    targetSampleRate = 24000;
                }
            } else {
                tg_bit = "160k";
                targetSampleRate = 32000;
            }
            cmdParams.append("-ar").append(targetSampleRate).append("-ab").append(tg_bit);
        }
        return cmdParams;
    }


    /**
     * 获取声道数
     * 与源音频一致时读取源文件的声道数，并按目标格式限制最大声道数
     */
    private static int getSongChanel(String orderChannel, String inputSongPath, String outputType) {
        // Starts at 1 so that any exception below, such as a null orderChannel or null file info,
        // returns mono.
        int songChanel = 1;
        try {
            switch (orderChannel) {
                case "与源音频一致":
                default:
                    // The same-as-source label and any unknown label both read the source channel
                    // count. A reported -1 falls back to 1.
                    songChanel = NativeLib.getFileInfo(inputSongPath).getChannels();
                    if (songChanel == -1) {
                        songChanel = 1;
                    }

                    // This cap only applies to the source-derived count: stereo at most for these
                    // formats and mono for amr. An explicitly chosen count, such as six channels
                    // for mp3, is passed through unchanged.
                    if (outputType.equals("mp2") || outputType.equals("mp3")
                            || outputType.equals("m4a") || outputType.equals("m4r")
                            || outputType.equals("aac") || outputType.equals("wma")
                            || outputType.equals("ogg")) {
                        if (songChanel > 2) songChanel = 2;
                    } else if (outputType.equals("amr")) {
                        if (songChanel > 1) songChanel = 1;
                    }
                    break;
                case "单声道":
                    songChanel = 1;
                    break;
                case "双声道":
                    songChanel = 2;
                    break;
                case "三声道":
                    songChanel = 3;
                    break;
                case "四声道":
                    songChanel = 4;
                    break;
                case "五声道":
                    songChanel = 5;
                    break;
                case "六声道":
                    songChanel = 6;
                    break;
                case "七声道":
                    songChanel = 7;
                    break;
                case "八声道":
                    songChanel = 8;
            }
        } catch (Exception e) {

        }
        return songChanel;
    }

    /**
     * 获取采样率
     */
    private static String getSampleRate(String orderSampleRate, String inputSongPath, String outputType) {
        // Stays at "44100" when the lookup below throws, for example when file info is null or a
        // label is shorter than two characters.
        String songSampleRate = "44100";
        try {
            if (orderSampleRate.equals("与源音频一致")) {
                songSampleRate = String.valueOf(NativeLib.getFileInfo(inputSongPath).getSampleRate());
            } else {
                // A fixed choice loses its last two characters, so a label such as "22050Hz"
                // becomes "22050"; it is not adjusted further.
                songSampleRate = orderSampleRate.substring(0, orderSampleRate.length() - 2);
            }
        } catch (Exception e) {

        }
        // Only a source-derived rate is clamped per format; wav and other types not listed keep
        // the source rate as read.
        if (orderSampleRate.equals("与源音频一致")) {
            switch (outputType) {
                case "amr":
                    if (Integer.parseInt(songSampleRate) != 8000) {
                        songSampleRate = "8000";
                    }
                    break;
                case "mp2":
                    if (Integer.parseInt(songSampleRate) > 48000) {
                        songSampleRate = "48000";
                    } else if (Integer.parseInt(songSampleRate) < 16000) {
                        songSampleRate = "16000";
                    }
                    break;
                case "mp3":
                    // Only 96000 and above fall back to 44100, so an 88200 Hz source is passed
                    // through.
                    if (Integer.parseInt(songSampleRate) >= 96000) {
                        songSampleRate = "44100";
                    }
                    break;
                case "wma":
                    if (Integer.parseInt(songSampleRate) > 48000) {
                        songSampleRate = "48000";
                    } else if (Integer.parseInt(songSampleRate) < 8000) {
                        songSampleRate = "8000";
                    }
                    break;
                case "m4a":
                case "m4r":
                case "aac":
                    if (Integer.parseInt(songSampleRate) > 96000) {
                        songSampleRate = "96000";
                    } else if (Integer.parseInt(songSampleRate) < 16000) {
                        songSampleRate = "16000";
                    }
                    break;
                case "ogg":
                    // After clamping to 8000 to 192000, anything at 96000 or above drops to 44100,
                    // so a 192000 Hz source ends up at 44100.
                    if (Integer.parseInt(songSampleRate) > 192000) {
                        songSampleRate = "192000";
                    } else if (Integer.parseInt(songSampleRate) < 8000) {
                        songSampleRate = "8000";
                    }

                    if (Integer.parseInt(songSampleRate) >= 96000) {
                        songSampleRate = "44100";
                    }
                    break;
            }
        }

        return songSampleRate;
    }

    /**
     * 获取比特率
     * 无损时返回null
     */
    private static String getBitRate(String orderBitrate) {
        // null tells getCmdStringNew to omit the bitrate option entirely.
        if (orderBitrate.equals("无损")) {
            return null;
        } else {
            if (orderBitrate.length() == 1) {
                return orderBitrate;
            } else {
                // Drops the last three characters, so "128kbps" would become "128k". A
                // one-character label is returned as is, and an empty label throws
                // StringIndexOutOfBoundsException, which is not caught.
                return orderBitrate.substring(0, orderBitrate.length() - 3);
            }
        }
    }


    /**
     * 三路音频混音
     */
    public static String MixTwo(SongBean oriSong, SongBean musicInfo) {
        // The filter delays the second input by 5000 ms and the third by 8000 ms, with one value
        // per channel on each side of "|". It then mixes those with the undelayed first input
        // through amix with three inputs. String.format receives no arguments, and the text has no
        // placeholders.
        return String.format("ffmpeg -i "
                + " -i " +
                "  -i"
                + " -filter_complex " +
                " \"[1]adelay=delays="
                + 5000
                + "|"
                + 5000
                + "[aud1];[2]adelay=delays="
                + 8000
                + "|"
                + 8000
                + "[aud2];[0][aud1][aud2]amix=inputs=3\" -y ");
    }
}

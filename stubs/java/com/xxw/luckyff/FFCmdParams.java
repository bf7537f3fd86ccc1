// Stand-in for the luckyff native FFmpeg wrapper (not served by any registry): the ffmpeg argument list.
package com.xxw.luckyff;

import java.util.ArrayList;
import java.util.List;

/**
 * ffmpeg arguments in order, one token each, without the program name. The last token is the
 * output file.
 */
public class FFCmdParams {

    final List<String> tokens = new ArrayList<>();

    public FFCmdParams append(String token) {
        tokens.add(token);
        return this;
    }

    public FFCmdParams append(int token) {
        return append(String.valueOf(token));
    }
}

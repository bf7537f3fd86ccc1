/*
 * Backs a single-choice RecyclerView of format names and, when built with a TypeCallback, also
 * pre-computes the channel, sample-rate and bitrate option lists for each of 13 audio formats,
 * keyed by name. A row tap moves the highlighted index, redraws the old and new rows, and passes
 * the chosen text to the callback. getListTarget and the three map getters let the caller read the
 * choice and look up that format's options.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewFormatDialogAdapter extends RecyclerView.Adapter<NewFormatDialogAdapter.NewFormatDialogItem> {
    private static final String TAG = "NewFormatDialogAdapter";
    private List<String> typeTextList;
    private final LayoutInflater inflater;
    /**
     * Format names used as keys of the three option maps; each has its own case in the
     * constructor's switch.
     */
    private String[] formatType = {"MP3", "WAV", "AU", "OGG", "FLAC", "MP2", "M4A",
            "M4R", "AAC", "AC3", "AMR", "WMA", "AIFF"};

    HashMap<String, List<String>> channelValueMap;
    HashMap<String, List<String>> sampleValueMap;
    HashMap<String, List<String>> bitrateValueMap;
    /**
     * Index of the highlighted row, starting at 0; oldSelectP keeps the previous index so that row
     * can be redrawn.
     */
    private int currentSelectP = 0;
    private int oldSelectP;
    private TypeCallback typeCallback;

    /**
     * Builds one entry per format in each map. For example, "AMR" maps to two channel choices, two
     * sample choices and eight bitrate strings. Lossless-container formats get a single "无损"
     * bitrate entry.
     */
    public NewFormatDialogAdapter(Context context, TypeCallback typeCallback) {
        inflater = LayoutInflater.from(context);
        this.typeCallback = typeCallback;
        channelValueMap = new HashMap<>();
        sampleValueMap = new HashMap<>();
        bitrateValueMap = new HashMap<>();
        typeTextList = Arrays.asList(formatType);
        for (String type : typeTextList) {
            String[] channels;
            String[] samples;
            String[] bitrates;
            switch (type) {
                case "MP3":
                // Sharing the MP3 branch with default gives the three locals a definite assignment
                // on every path, which Java requires before they are used after the switch.
                default:
                    channels = new String[]{"与源音频一致", "单声道", "双声道"};
                    samples = new String[]{"与源音频一致", "8000Hz", "11025Hz", "12000Hz", "16000Hz", "22050Hz",
                            "24000Hz", "32000Hz", "44100Hz", "48000Hz"};
                    bitrates = new String[]{"256kbps", "8kbps", "16kbps", "24kbps", "32kbps", "40kbps", "48kbps",
                            "56kbps", "64kbps", "80kbps", "96kbps", "112kbps", "128kbps", "144kbps", "160kbps",
                            "192kbps", "224kbps", "320kbps"};
                    break;
                case "MP2":
                    channels = new String[]{"与源音频一致", "单声道", "双声道"};
                    samples = new String[]{"与源音频一致", "16000Hz", "22050Hz", "24000Hz", "32000Hz", "44100Hz",
                            "48000Hz"};
                    bitrates = new String[]{"256kbps", "8kbps", "16kbps", "24kbps", "32kbps", "40kbps", "48kbps",
                            "56kbps", "64kbps", "80kbps", "96kbps", "112kbps", "128kbps", "144kbps", "160kbps",
                            "192kbps", "224kbps", "320kbps"};
                    break;
                case "AAC":
                case "M4R":
                case "M4A":
                    channels = new String[]{"与源音频一致", "单声道", "双声道"};
                    samples = new String[]{"与源音频一致", "16000Hz", "22050Hz", "24000Hz", "32000Hz", "44100Hz",
                            "48000Hz", "88200Hz", "96000Hz"};
                    bitrates = new String[]{"320kbps", "8kbps", "16kbps", "24kbps", "32kbps", "40kbps", "48kbps",
                            "56kbps", "64kbps", "128kbps", "192kbps", "256kbps"};
                    break;
                case "WMA":
                    channels = new String[]{"与源音频一致", "单声道", "双声道"};
                    samples = new String[]{"与源音频一致", "8000Hz", "11025Hz", "16000Hz", "22050Hz", "44100Hz",
                            "48000Hz"};
                    bitrates = new String[]{"320kbps", "24kbps", "32kbps", "40kbps", "48kbps", "64kbps", "80kbps",
                            "96kbps", "128kbps", "160kbps", "192kbps", "256kbps"};
                    break;
                case "AMR":
                    channels = new String[]{"与源音频一致", "单声道"};
                    samples = new String[]{"与源音频一致", "8000Hz"};
                    bitrates = new String[]{"12.20kbps", "4.75kbps", "5.15kbps", "5.90kbps", "6.70kbps", "7.40kbps",
                            "7.95kbps", "10.20kbps"};
                    break;
                case "AC3":
                    channels = new String[]{"与源音频一致", "单声道", "双声道", "三声道", "四声道", "五声道",
                            "六声道"};
                    samples = new String[]{"与源音频一致", "32000Hz", "44100Hz", "48000Hz"};
                    bitrates = new String[]{"512kbps", "32kbps", "40kbps", "48kbps", "56kbps", "64kbps", "80kbps",
                            "96kbps", "112kbps", "128kbps", "160kbps", "192kbps", "224kbps", "320kbps", "384kbps",
                            "448kbps"};
                    break;
                case "OGG":
                    channels = new String[]{"与源音频一致", "单声道", "双声道"};
                    samples = new String[]{"与源音频一致", "8000Hz", "11025Hz", "16000Hz", "22050Hz", "24000Hz",
                            "44100Hz", "48000Hz", "88200Hz", "96000Hz", "176400Hz", "192000Hz"};
                    bitrates = new String[]{"5", "1", "2", "3", "4"};
                    break;
                case "AU":
                case "FLAC":
                case "WAV":
                case "AIFF":
                    channels = new String[]{"与源音频一致", "单声道", "双声道", "三声道", "四声道", "五声道",
                            "六声道", "七声道", "八声道"};
                    samples = new String[]{"与源音频一致", "8000Hz", "11025Hz", "16000Hz", "22050Hz", "44100Hz",
                            "48000Hz", "88200Hz", "96000Hz", "176400Hz", "192000Hz", "352800Hz", "384000Hz"};
                    bitrates = new String[]{"无损"};
                    break;
            }
            bitrateValueMap.put(type, Arrays.asList(bitrates));
            sampleValueMap.put(type, Arrays.asList(samples));
            channelValueMap.put(type, Arrays.asList(channels));
        }
    }

    /**
     * Only stores the index and redraws nothing, so the caller must refresh rows for the highlight
     * to move.
     */
    public void setCurrentSelectP(int currentSelectP) {
        this.currentSelectP = currentSelectP;
    }

    public interface TypeCallback {
        void updateCurrentList(String target);
    }

    /**
     * Builds no option maps and no callback, so the map getters return null and taps only move the
     * highlight for an adapter made this way.
     */
    public NewFormatDialogAdapter(Context context, List<String> typeTextList) {
        inflater = LayoutInflater.from(context);
        this.typeTextList = typeTextList;
    }

    @NonNull
    @Override
    public NewFormatDialogItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.new_format_dialog_item, parent, false);
        return new NewFormatDialogItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewFormatDialogItem holder, int position) {
        holder.tv_item.setText(typeTextList.get(position));
        // Each bind recomputes the highlight from currentSelectP, which is why redrawing just two
        // rows is enough after a tap.
        holder.tv_item.setSelected(currentSelectP == position);
        holder.itemView.setOnClickListener(view -> {
            // Tapping the row that is already highlighted does nothing, so the callback fires only
            // when the choice changes.
            if (currentSelectP != holder.getAdapterPosition()) {
                oldSelectP = currentSelectP;
                currentSelectP = holder.getAdapterPosition();
                notifyItemChanged(oldSelectP);
                notifyItemChanged(currentSelectP);
                if (typeCallback != null) {
                    typeCallback.updateCurrentList(typeTextList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeTextList.size();
    }

    public static class NewFormatDialogItem extends RecyclerView.ViewHolder {

        TextView tv_item;

        public NewFormatDialogItem(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }

    /**
     * Returns the text of the highlighted row; after updateTypeTextList this is the first entry of
     * the new list.
     */
    public String getListTarget() {
        return typeTextList.get(currentSelectP);
    }


    public HashMap<String, List<String>> getChannelValueMap() {
        return channelValueMap;
    }

    public HashMap<String, List<String>> getSampleValueMap() {
        return sampleValueMap;
    }

    public HashMap<String, List<String>> getBitrateValueMap() {
        return bitrateValueMap;
    }

    /**
     * Resetting the index to 0 keeps it within the new list whenever that list is not empty, and
     * the full refresh redraws every row's highlight.
     */
    public void updateTypeTextList(List<String> typeTextList) {
        this.typeTextList = typeTextList;
        currentSelectP = 0;
        notifyDataSetChanged();
    }
}

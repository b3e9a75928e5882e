package xeus.pnn.timbre.util;

import android.content.Context;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.db.VideoDb;
import xeus.pnn.timbre.entity.SaveVideo;

public class VideoClip {

    /**
     * Appends the video and audio tracks of the files, in order, into one MP4 at outPath and
     * records it in the works library. Tracks whose formats differ, such as videos of different
     * heights, can't be appended: AppendTrack throws IOException and nothing is written.
     */
    public static void appendMp4List(List<String> paths, String outPath, Context context, int videoID) throws IOException {
        // Video and audio are kept apart so each AppendTrack joins tracks of one kind, in the
        // order of paths.
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        for (String path : paths) {
            for (Track track : MovieCreator.build(path).getTracks()) {
                // "vide" and "soun" are the MP4 handler types of video and sound tracks. Any other
                // track kind is dropped.
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                } else if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
            }
        }
        Movie result = new Movie();
        // A kind absent from every file is left out, so files without sound give a video-only
        // output.
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        }
        if (!audioTracks.isEmpty()) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
        }
        Container container = new DefaultMp4Builder().build(result);
        // The stream closes even if writing fails. The library entry below is added only after the
        // file is written.
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            container.writeContainer(out.getChannel());
        }
        VideoDb.getInstance(context).insert(new SaveVideo(videoID, new File(outPath).getName(), outPath));
    }
}

/*
 * Builds paths for video files inside the download directory, creating the directory on demand,
 * and turns a finished .tmp download into its .mp4 name.
 */
package com.ixneren.dxkt.common.utils.download;

import com.ixneren.dxkt.common.utils.Constants;

import java.io.File;

/**
 * 下载目录（Constants.VIDEO_DOWNLOAD）中视频文件的路径
 */
public class MediaUtil {

    /**
     * 下载目录中名为 videoId + suffix 的文件（如 ".mp4"、".pcm"），不存在时不会创建文件，只建好目录
     */
    public static File createFile(String videoId, String suffix) {
        File dir = new File(Constants.VIDEO_DOWNLOAD);
        if (!dir.exists()) {
            // Only the directory is created; the file itself is just a path.
            dir.mkdirs();
        }
        return new File(dir, videoId + suffix);
    }

    /**
     * 下载中的 videoId.tmp 下载完成后改名为 videoId.mp4；返回 .mp4 文件的路径
     */
    public static String changeSuffix(String videoId) {
        File tmp = createFile(videoId, ".tmp");
        File mp4 = createFile(videoId, ".mp4");
        if (tmp.exists()) {
            tmp.renameTo(mp4);
        }
        // The .mp4 path is returned whether or not the .tmp file existed or was renamed.
        return mp4.getPath();
    }
}

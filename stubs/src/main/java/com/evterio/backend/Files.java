/** Stand-in for the app's content server: uploads and the placeholder images and media. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * upload/v1/file takes the files of a multipart body (or a raw body, named by ?fileName=) and
 * answers {url, urls}; files/upload/... serves them back. Any other files/... path the data
 * names is made here: an image path a small solid PNG (its colour from the name), an audio or
 * video path one second of silent WAV.
 */
public class Files {

    static void register(Server s) {
        s.on("upload/v1/file", r -> {
            if (r.files.isEmpty()) throw Server.fail(1, "没有上传文件");
            List<String> urls = new ArrayList<>();
            for (Req.Part part : r.files) {
                String name = part.fileName == null ? "" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
                String path = "files/upload/" + Store.db.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                JSONObject f = new JSONObject();
                f.put("_id", path);
                f.put("type", part.type == null ? "application/octet-stream" : part.type);
                f.put("bytes", part.bytes);
                Store.db.add("uploads", f);
                urls.add(Store.db.base + path);
            }
            JSONObject o = new JSONObject(true);
            o.put("url", urls.get(0));
            o.put("urls", urls);
            return o;
        });
        s.on("files/**", r -> {
            JSONObject f = Store.db.find("uploads", r.path);
            if (f != null) return new Server.Reply(200, f.getString("type"), f.getBytes("bytes"));
            String ext = r.path.substring(r.path.lastIndexOf('.') + 1).toLowerCase();
            if (ext.matches("png|jpe?g|gif|webp|bmp")) return new Server.Reply(200, "image/png", png(r.path.hashCode()));
            if (ext.matches("wav|mp3|m4a|aac|mp4|m3u8|flv|mov")) return new Server.Reply(200, "audio/wav", wav());
            throw Server.fail(404, "no such file: " + r.path);
        });
    }

    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x90A4AE};

    /** A 64x48 PNG of one colour. */
    static byte[] png(int seed) {
        int w = 64, h = 48;
        int rgb = PALETTE[Math.floorMod(seed, PALETTE.length)];
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One second of silence, 8 kHz mono 8-bit PCM. */
    static byte[] wav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }
}

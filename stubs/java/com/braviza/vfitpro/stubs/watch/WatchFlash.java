/*
 * Stand-in for the flash of a JL health watch, which can't run here: the watch's side of the
 * vendor's RCSP packets that WatchStandIn receives in frames of their own command type. It keeps
 * the dial files, the dial backgrounds (decoded from BmpConvert's format, so a bad picture is
 * refused), which dial shows and with which background, and the firmware an upgrade wrote; a file
 * comes in chunks and is stored only when its length and CRC-32 check out.
 */
package com.braviza.vfitpro.stubs.watch;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class WatchFlash {

    /** Command type of the frames that carry RCSP packets. */
    static final int RCSP_FRAME = 9;

    private static final int STATUS_OK = 0;
    private static final int STATUS_UNKNOWN_COMMAND = 1;
    private static final int STATUS_NO_FILE = 2;
    private static final int STATUS_NO_SPACE = 20;
    private static final int STATUS_BAD_FILE = 22;

    private static final int OP_TARGET_INFO = 0x03;
    private static final int OP_LIST_DIALS = 0x20;
    private static final int OP_CURRENT_DIAL = 0x21;
    private static final int OP_SET_CURRENT_DIAL = 0x22;
    private static final int OP_FILE_START = 0x23;
    private static final int OP_FILE_DATA = 0x24;
    private static final int OP_FILE_END = 0x25;
    private static final int OP_DELETE_FILE = 0x26;
    private static final int OP_GET_DIAL_BG = 0x27;
    private static final int OP_SET_DIAL_BG = 0x28;
    private static final int OP_RESTORE = 0x29;
    private static final int OP_OTA_START = 0xE1;
    private static final int OP_OTA_DATA = 0xE2;
    private static final int OP_OTA_END = 0xE3;

    private final Map<String, byte[]> dials = new LinkedHashMap<>();
    private final Map<String, int[]> backgrounds = new HashMap<>();
    private final Map<String, String> dialBackgrounds = new HashMap<>();
    private String currentDial = "";
    /** The watch's chip family, as it reports it. */
    private static final int SDK_TYPE = 0;
    private static final long CAPACITY = 4 * 1024 * 1024;
    private int dialSystemState;
    private byte[] firmware = new byte[0];

    // the file coming in
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private String incomingPath;
    private boolean incomingBackground;
    private int incomingSize;
    private int incomingCrc;

    /** A dial the watch has from the factory; the first one shows. */
    public void addDial(String path, byte[] content) {
        dials.put(path, content);
        if (currentDial.isEmpty()) {
            currentDial = path;
        }
    }

    /** A background of one colour, shown on the dial. */
    public void addBackground(String dialPath, String bgPath, int width, int height, int argb) {
        int[] image = new int[2 + width * height];
        Arrays.fill(image, argb);
        image[0] = width;
        image[1] = height;
        backgrounds.put(bgPath, image);
        dialBackgrounds.put(dialPath, bgPath);
    }

    public List<String> getDials() {
        return new ArrayList<>(dials.keySet());
    }

    public byte[] getDial(String path) {
        return dials.get(path);
    }

    public String getCurrentDial() {
        return currentDial;
    }

    /** The background file shown on the dial, or null. */
    public String getBackgroundOf(String dialPath) {
        return dialBackgrounds.get(dialPath);
    }

    /** A background's pixels as ARGB, after its width and height: {w, h, pixels...}; or null. */
    public int[] getBackground(String path) {
        return backgrounds.get(path);
    }

    public byte[] getFirmware() {
        return firmware;
    }

    /** One RCSP packet from the app; returns the frames of the answer. */
    List<byte[]> onPacket(byte[] packet) {
        if (packet.length < 4 || (packet[0] & 0x80) == 0) {
            return new ArrayList<>();
        }
        int opCode = packet[1] & 0xFF;
        byte[] params = Arrays.copyOfRange(packet, 4, packet.length);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int status = handle(opCode, params, data);
        if ((packet[0] & 0x40) == 0) {
            return new ArrayList<>();
        }
        byte[] body = data.toByteArray();
        byte[] answer = new byte[4 + body.length];
        answer[1] = (byte) opCode;
        answer[2] = packet[2];
        answer[3] = (byte) status;
        System.arraycopy(body, 0, answer, 4, body.length);
        return WatchStandIn.frame(RCSP_FRAME, 0, answer);
    }

    private int handle(int opCode, byte[] params, ByteArrayOutputStream out) {
        String text = new String(params, StandardCharsets.UTF_8);
        switch (opCode) {
            case OP_TARGET_INFO:
                out.write(SDK_TYPE);
                out.write(dialSystemState);
                return STATUS_OK;
            case OP_LIST_DIALS:
                out.write(dials.size());
                for (String path : dials.keySet()) {
                    byte[] name = path.getBytes(StandardCharsets.UTF_8);
                    out.write(name.length);
                    out.write(name, 0, name.length);
                }
                return STATUS_OK;
            case OP_CURRENT_DIAL:
                writeText(out, currentDial);
                return STATUS_OK;
            case OP_SET_CURRENT_DIAL:
                if (!dials.containsKey(text)) {
                    return STATUS_NO_FILE;
                }
                currentDial = text;
                return STATUS_OK;
            case OP_GET_DIAL_BG:
                writeText(out, dialBackgrounds.getOrDefault(text, ""));
                return dials.containsKey(text) ? STATUS_OK : STATUS_NO_FILE;
            case OP_SET_DIAL_BG:
                if (!backgrounds.containsKey(text) || currentDial.isEmpty()) {
                    return STATUS_NO_FILE;
                }
                dialBackgrounds.put(currentDial, text);
                return STATUS_OK;
            case OP_DELETE_FILE:
                return delete(text);
            case OP_RESTORE:
                dialSystemState = 0;
                return STATUS_OK;
            case OP_FILE_START:
            case OP_OTA_START:
                return startFile(opCode == OP_OTA_START, params);
            case OP_FILE_DATA:
            case OP_OTA_DATA:
                if (params.length < 4 || le(params, 0) != incoming.size()) {
                    return STATUS_BAD_FILE;
                }
                incoming.write(params, 4, params.length - 4);
                return incoming.size() <= incomingSize ? STATUS_OK : STATUS_BAD_FILE;
            case OP_FILE_END:
            case OP_OTA_END:
                return endFile(opCode == OP_OTA_END);
            default:
                return STATUS_UNKNOWN_COMMAND;
        }
    }

    /** A dial file [isBackground][size 4][crc 4][path], or the firmware [size 4][crc 4]. */
    private int startFile(boolean isFirmware, byte[] params) {
        int at = isFirmware ? 0 : 1;
        if (params.length < at + 8) {
            return STATUS_BAD_FILE;
        }
        incoming.reset();
        incomingBackground = !isFirmware && params[0] == 1;
        incomingSize = le(params, at);
        incomingCrc = le(params, at + 4);
        incomingPath = isFirmware ? null : new String(params, at + 8, params.length - at - 8, StandardCharsets.UTF_8);
        if (!isFirmware && usedSpace() + incomingSize > CAPACITY) {
            return STATUS_NO_SPACE;
        }
        return STATUS_OK;
    }

    private int endFile(boolean isFirmware) {
        byte[] content = incoming.toByteArray();
        incoming.reset();
        CRC32 crc = new CRC32();
        crc.update(content);
        if (content.length != incomingSize || (int) crc.getValue() != incomingCrc) {
            return STATUS_BAD_FILE;
        }
        if (isFirmware) {
            firmware = content;
        } else if (incomingBackground) {
            int[] image = decodeBackground(content);
            if (image == null) {
                return STATUS_BAD_FILE;
            }
            backgrounds.put(incomingPath, image);
        } else {
            addDial(incomingPath, content);
        }
        return STATUS_OK;
    }

    private int delete(String path) {
        if (backgrounds.remove(path) != null) {
            dialBackgrounds.values().removeIf(path::equals);
            return STATUS_OK;
        }
        if (dials.remove(path) == null) {
            return STATUS_NO_FILE;
        }
        dialBackgrounds.remove(path);
        if (path.equals(currentDial)) {
            currentDial = dials.isEmpty() ? "" : dials.keySet().iterator().next();
        }
        return STATUS_OK;
    }

    private long usedSpace() {
        long used = 0;
        for (byte[] dial : dials.values()) {
            used += dial.length;
        }
        for (int[] background : backgrounds.values()) {
            used += (background.length - 2) * 2L;
        }
        return used;
    }

    /**
     * BmpConvert's picture: [width 2][height 2][mode], then the pixels deflated, RGB565
     * little-endian (mode 0) or RGB888 (mode 1).
     */
    private static int[] decodeBackground(byte[] file) {
        if (file.length < 5) {
            return null;
        }
        int width = (file[0] & 0xFF) | (file[1] & 0xFF) << 8;
        int height = (file[2] & 0xFF) | (file[3] & 0xFF) << 8;
        int mode = file[4];
        int bytesPerPixel = mode == 1 ? 3 : 2;
        byte[] pixels = new byte[width * height * bytesPerPixel];
        Inflater inflater = new Inflater();
        inflater.setInput(file, 5, file.length - 5);
        try {
            if (width == 0 || height == 0 || inflater.inflate(pixels) != pixels.length || !inflater.finished()) {
                return null;
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        int[] image = new int[2 + width * height];
        image[0] = width;
        image[1] = height;
        for (int i = 0; i < width * height; i++) {
            int r, g, b;
            if (mode == 1) {
                r = pixels[3 * i] & 0xFF;
                g = pixels[3 * i + 1] & 0xFF;
                b = pixels[3 * i + 2] & 0xFF;
            } else {
                int rgb565 = (pixels[2 * i] & 0xFF) | (pixels[2 * i + 1] & 0xFF) << 8;
                r = (rgb565 >> 11 & 0x1F) * 255 / 31;
                g = (rgb565 >> 5 & 0x3F) * 255 / 63;
                b = (rgb565 & 0x1F) * 255 / 31;
            }
            image[2 + i] = 0xFF000000 | r << 16 | g << 8 | b;
        }
        return image;
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static int le(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}

import java.io.DataInputStream;

public final class DataLoader {
    int stringCount;
    String[] strings;
    int clipCount;
    int[][] clips;
    int frameCount;
    int[] frameClipCounts;
    int[][][] frames;
    int animCount;
    int[] animFrameCounts;
    int[][] animations;
    String name;

    /**
     * Reads, in order: 3 skipped header bytes; a short string count, each string with a signed
     * byte length; a short clip count with 5 unsigned bytes each; a short frame count, each with a
     * short size and then triples of shorts; a short animation count, each with an unsigned byte
     * length and then unsigned bytes. The stream is closed only on success, and an error leaves the
     * fields partly filled.
     */
    public final void load(DataInputStream dis, String name) {
        try {

            this.name = name;
            dis.read(new byte[3]);
            this.stringCount = dis.readShort();
            this.strings = new String[this.stringCount];
            for (int i = 0; i < this.stringCount; i++) {
                // The length is a signed byte, so a value above 127 reads as negative and the
                // allocation throws.
                byte[] data = new byte[dis.readByte()];
                dis.read(data);
                this.strings[i] = new String(data);
            }
            this.clipCount = dis.readShort();
            this.clips = new int[this.clipCount][5];
            for (int i = 0; i < this.clipCount; i++) {
                this.clips[i][0] = dis.readByte() & 0xFF;
                this.clips[i][1] = dis.readByte() & 0xFF;
                this.clips[i][2] = dis.readByte() & 0xFF;
                this.clips[i][3] = dis.readByte() & 0xFF;
                this.clips[i][4] = dis.readByte() & 0xFF;
            }
            this.frameCount = dis.readShort();
            this.frameClipCounts = new int[this.frameCount];
            this.frames = new int[this.frameCount][][];
            for (int i = 0; i < this.frameCount; i++) {
                this.frameClipCounts[i] = dis.readShort();
                this.frames[i] = new int[this.frameClipCounts[i]][3];
                for (int j = 0; j < this.frameClipCounts[i]; j++) {
                    this.frames[i][j][0] = dis.readShort();
                    this.frames[i][j][1] = dis.readShort();
                    this.frames[i][j][2] = dis.readShort();
                }
            }
            this.animCount = dis.readShort();
            this.animFrameCounts = new int[this.animCount];
            this.animations = new int[this.animCount][];
            for (int i = 0; i < this.animCount; i++) {
                this.animFrameCounts[i] = dis.readByte() & 0xFF;
                this.animations[i] = new int[this.animFrameCounts[i]];
                for (int j = 0; j < this.animFrameCounts[i]; j++) {
                    this.animations[i][j] = dis.readByte() & 0xFF;
                }
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

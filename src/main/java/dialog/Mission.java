/*
 * Loads one mission record from a per-line binary resource chosen by GameConfig.taskindex, which
 * must be set before construction. Mode 1 reads only the type and the four prerequisites through
 * Type. Mode 0 reads the whole record through mission and then falls through to Type, which reads
 * the same header again. A header-only mission keeps the result, bak, Man and talk arrays null, so
 * their getters return null.
 */
package dialog;

import java.io.DataInputStream;
import java.io.IOException;

import telderen.JLZH.main.GameActivity;

import tool.GameConfig;

public class Mission {

    public Mission(int tempid, int mode) {
        int id = (tempid - 1);
        strpath = null;
        // Indexes 0 to 5 select a file; any other index leaves strpath null.
        switch (GameConfig.taskindex) {
            case 0:
                strpath = "/res/dream.png";
                break;
            case 1:
                strpath = "/res/queen.png";
                break;
            case 2:
                strpath = "/res/soul.png";
                break;
            case 3:
                strpath = "/res/rain.png";
                break;
            case 4:
                strpath = "/res/fight.png";
                break;
            case 5:
                strpath = "/res/belief.png";
                break;
        }
        switch (mode) {
            case 0:
                mission(id);
                // falls through: the type header is read again
            case 1:
                Type(id);
                break;


        }
    }

    // 读取任务
    public void mission(int id) {
       
        DataInputStream in = new DataInputStream(GameActivity.getInputStreamFromRaw(strpath));

        try {
            // The int at offset 4 + 4*id locates the record. After it is read the stream sits at 8
            // + 4*id, so the second skip lands at addr + 40*id: for id 0 that is addr itself, and
            // for id 2 the int comes from bytes 12-15 and reading starts at addr + 80.
            in.skip(4 + 4 * id);
            int addr = in.readInt();

            in.skip(addr - 8 + (36 * id));

            // Fixed layout: the type, 4 prerequisites, 11 result values, 4 bak values and 20 Man
            // entries as big-endian shorts, then 20 readUTF strings, each with a 2-byte length
            // prefix.
            MissType = in.readShort();


            MissPre = new short[4];
            for (byte i = 0; i < 4; i++) {
                MissPre[i] = in.readShort();
            }

            Missresult = new short[11];
            for (byte i = 0; i < 11; i++) {
                Missresult[i] = in.readShort();
            }

            bak = new short[4];
            for (byte i = 0; i < 4; i++) {
                bak[i] = in.readShort();
            }

            Man = new short[20];
            for (byte i = 0; i < 20; i++) {
                Man[i] = in.readShort();
            }

            strtalk = new String[20];

            for (byte i = 0; i < 20; i++) {
                strtalk[i] = in.readUTF();
            }



            in.close();
        } catch (Exception ef) {
            ef.printStackTrace();
        }

    }

    /**
     * Reads only the record header, using the same offset arithmetic as mission; the stream is
     * closed in finally even when a read fails.
     */
    private void Type(int id) {
        DataInputStream in = new DataInputStream(GameActivity.getInputStreamFromRaw(strpath));

        try {
            in.skip(4 + 4 * id);
            int addr = in.readInt();

            in.skip(addr - 8 + (36 * id));

            MissType = in.readShort();

            MissPre = new short[4];
            for (byte i = 0; i < 4; i++) {
                MissPre[i] = in.readShort();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    public short[] getMissPre() {
        return MissPre;
    }

    public short[] getMissresult() {
        return Missresult;
    }

    public short[] getManNO() {
        return Man;
    }

    public String[] gettalk() {
        return strtalk;
    }

    public short[] getbak() {
        return bak;
    }

    public short getMisstype() {
        return MissType;
    }

    public void setMisstype(int type) {
        MissType = (short) type;
    }
    String strpath;
    short MissType;
    short[] MissPre;
    short[] Missresult;
    short[] Man;
    short[] bak;
    public String[] strtalk;
}

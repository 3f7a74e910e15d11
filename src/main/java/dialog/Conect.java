/*
 * Finds the mission that an NPC's last fairy offers the player by matching that fairy's mission
 * slots against the player's task progress and then testing the mission's prerequisites. getMiss
 * walks the slots and gettaskNO maps a slot to a progress entry. Both write the shared
 * GameConfig.taskindex, which Mission's constructor reads to pick its data file, so it is set
 * before every Mission is built. Each candidate is first read header-only (mode 1) to test its
 * type and prerequisites, then reread in full (mode 0) to be returned.
 */
package dialog;

import game.data.Data_Fairy;
import game.sprite.Role;

import tool.GameConfig;

public class Conect {
    /**
     * Returns null when no slot yields a mission, or at once when a tested prerequisite fails,
     * without trying any later slot.
     */
    public Mission getMiss(int[] task, Role elf, Role role) {

        int elfno = elf.getSP().getFairyvec().size() - 1;
        boolean ismission = false;
        // Scans slots Face_mission1+0 to +7 but skips +5; a slot holding 0 ends the scan.
        for (int i = 0; i < 8; i++) {
            if (i == 5) {
                continue;
            }

            if(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)==0){
                break;
            }
            // A slot matches when the player's progress entry for its mission line equals the
            // slot's own value.
            if (gettaskNO(task, elf, elfno, i) == elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) {
                Mission mission;
                GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);
                mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 1);
                switch (mission.getMisstype()) {
                    case 3:
                    case 5:
                    case 7:
                    case 1:
                    case 2:
                    case 8:
                    case 10:
                        // Each prerequisite packs its kind in bits 12-15, a required count in bits
                        // 8-11 and an id in the low byte; for example 0x2302 asks for at least 3
                        // fairies from searchFairy(2). A zero entry ends the list with everything
                        // passed. Each handled kind returns on success, so the first non-zero
                        // entry decides unless its kind or id is unhandled, in which case the next
                        // entry is tried.
                        for (int k = 0; k < 4; k++) {
                            if (mission.getMissPre()[k] == 0) {
                                ismission = true;
                                break;
                            }


                            switch ((mission.getMissPre()[k] >>> 12) & 0x000f) {
                                case 2:

                                    int jibie = mission.getMissPre()[k] & 0x00ff;
                                    switch (jibie) {
                                        case 0:
                                            // Id 0 compares the player's total fairy count with
                                            // the required count.
                                            if (!(role.getSP().getFairyNum() >= ((mission.getMissPre()[k] >>> 8) & 0x000f))) {
                                                return null;
                                            }

                                            GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);
                                            mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 0);

                                            return mission;
                                        case 2:
                                            if (!(role.getSP().searchFairy(jibie) >= ((mission.getMissPre()[k] >> 8) & 0x000f))) {
                                                return null;
                                            }

                                            GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);
                                            mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 0);
                                            return mission;
                                    }
                                    break;
                                case 1://找物品
                                    byte item[] = role.getSP().searchItem2(mission.getMissPre()[k] & 0x0ff);
                                    // The item is present only when item[0] is non-zero, and
                                    // item[1] must reach the required count.
                                    if (!(item[0] != 0 && item[1] >= ((mission.getMissPre()[k] >>> 8) & 0x000f))) {
                                        return null;
                                    }

                                    GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);
                                    mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 0);
                                    return mission;

                                case 0:
                                    // The player's taskNO[1] is compared with 0x0201 only when the
                                    // first prerequisite is exactly 1; otherwise this kind passes
                                    // unchecked.
                                    if (mission.getMissPre()[0] == 1) {
                                        if (role.getSP().taskNO[1] < 0x0201) {
                                            return null;
                                        }
                                    }

                                    GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);
                                    mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 0);

                                    return mission;
                            }

                        }
                        GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);


                        // ismission is set only by a zero prerequisite; if all four entries were
                        // unhandled, it stays false and the next slot is tried.
                        if (ismission) {
                            mission = new Mission(elf.getSP().getMissPhase(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)), 0);
                            return mission;

                        }
                        break;

                }
            }

        }
        return null;

    }

    /**
     * Leaves GameConfig.taskindex at the slot's mission-line index (getMissindex minus 1), which
     * the caller's next Mission construction depends on.
     */
    int gettaskNO(int[] task, Role elf, int elfno, int i) {

        GameConfig.taskindex = (byte) (elf.getSP().getMissindex(elf.getSP().getFairyset(elfno).getFaceData(Data_Fairy.Face_mission1 + i)) - 1);

        int taskno = task[GameConfig.taskindex];

        return taskno;


    }
}

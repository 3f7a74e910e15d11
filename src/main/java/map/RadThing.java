/*
 * Maps an interactable object id to a dialogue line. noOpen gives the question shown before the
 * object has been used, and haveOpen gives the remark shown after it has been used. Both methods
 * handle the same ids and return an empty string for any other id.
 */
package map;

public class RadThing {


    public String noOpen(int thingid) {
        String s;
        switch (thingid) {
            case 184:
                s = "蘑菇后面好像有什么东西，你想探个究竟么？";
                break;
            //DuiGuD
            case 71:
                s = "这堆遗骸看起来有些特别，你想探索这堆遗骸吗？";
                break;
            //GuaW
            case 74:
                s = "里面看上去好像有什么东西，你想试着敲它吗？";
                break;
            //ShiT
            case 186:
                s = "这堆龙骨似乎有些不寻常，你想探索这堆龙骨吗？";
                break;
            // Ids 101–105 all share one treasure-chest line.
            case 101://BaoZ
            case 102://BaoZ
            case 103://BaoZ
            case 104://BaoZ
            case 105://BaoZ
                s = "你想打开这个宝箱吗？";
                break;
            //JingB
            case 140:
                s = "水看起来很清澈，你想喝一口吗？";
                break;
            // An unknown id gives an empty string, not null.
            default:
                s = "";
        }
        return s;
    }


    public String haveOpen(int thingid) {
        String s;
        switch (thingid) {
            case 184:
                s = "这蘑菇一定有毒！";
                break;
            //DuiGuD
            case 71:
                s = "这堆遗骸明显有被人翻弄过的痕迹，这个人是谁呢？";
                break;
            //GuaW
            case 74:
                s = "冰雕已经有些损坏了，里面似乎什么都没有。";
                break;
            //ShiT
            case 186:
                s = "这堆龙骨已经风化的很严重了，算了吧。";
                break;
            case 101://BaoZ
            case 102://BaoZ
            case 103://BaoZ
            case 104://BaoZ
            case 105://BaoZ
                s = "这个宝箱早已被某人洗劫一空。";
                break;
            //JingB
            case 140:
                s = "水看起来很浑浊，估计不知道被喝了多少次了。";
                break;
            // Same empty-string fallback as noOpen, for ids without an after-use line.
            default:

                s = "";
        }
        return s;
    }

}

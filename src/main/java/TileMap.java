import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Holds one map at a time: each loadMap call replaces layers and tileImage, and the arrays below
 * are per-map tables.
 */
public final class TileMap
// 地图工具类
{
    /**
     * Tileset of the current map, shared by all its layers and cut into 24 by 24 tiles, so its
     * width and height must be multiples of 24 or the TiledLayer constructor rejects it; unload
     * sets it to null.
     */
    private Image tileImage;
    /**
     * Tileset file for each map id, loaded as /res/<name>.png; entry i serves id i, so the 23
     * entries must stay in step with the cases of loadMap. Several maps share one tileset, for
     * example ids 0, 2, 3, 8, 10 and 11 all use yewai.
     */
    private String[] mapNames = {
            "yewai",
            "chengshi",
            "yewai",
            "yewai",
            "chengshi",
            "wanggongwai",
            "gz_zoulang",
            "gz_zhengdian",
            "yewai",
            "tingyuan",
            "yewai",
            "yewai",
            "tingyuan",
            "tingyuan",
            "shamo",
            "shamo",
            "rongdong",
            "rongdong",
            "chengshi",
            "wanggongwai",
            "wz_wanggong",
            "wz_wanggong",
            "wz_wanggong",
    };// 地图图片名称
    /**
     * Pixel position of layer 0, taken by unload and put back on every layer by restorePosition;
     * both are 0 until unload first runs.
     */
    private int savedX, savedY;// 保存的场景位置
    /**
     * After a loadMap with a known id this has three slots, with slot 2 null for the maps built
     * from two grids (ids 6, 9, 12, 16, 17, 20 and 21), so code touching the last slot checks it
     * for null. It is null before the first load, after unload, and after loadMap with an unknown
     * id.
     */
    public TiledLayer[] layers;// 地图图层数组

    /**
     * 23 rows, matching the map count, of one to five flags each; the rows differ in length, so
     * any index into a row has to stay below that row's own length.
     */
    public boolean[][] cellFlags = {
            { true },
            { false, true, false },
            { true, false },
            { true, true },
            { true, false, true },
            { true, true },
            { true, true },
            { true },
            { true, true },
            { true, true, true, true, true },
            { true, true },
            { true },
            { true, true },
            { true },
            { true, true },
            { true },
            { true, true },
            { true },
            { true, true },
            { true, true },
            { true, true },
            { true, true },
            { true },
    };// 地图属性

    /**
     * Display name per map id in the same order as mapNames; ids 5 and 19 share one title, as do
     * ids 7 and 22.
     */
    public String[] mapTitles = {
            "阿塞曼博尔小路",
            "艾尔城外",
            "科尔斯森林一",
            "科尔斯森林二",
            "福德尔城",
            "王宫门前",
            "王宫回廊",
            "王宫内殿",
            "帕普里克小路",
            "智者祭坛",
            "迷幻森林一",
            "迷幻森林二",
            "流水庭院一",
            "流水庭院二",
            "凯克特斯沙漠一",
            "凯克特斯沙漠二",
            "火焰熔洞一",
            "火焰熔洞二",
            "艾尔城",
            "王宫门前",
            "王宫走廊一",
            "王宫走廊二",
            "王宫内殿",
    };// 地图标题
    /**
     * 23 rows, matching the map count; an empty row holds no ids, and many rows repeat in pairs,
     * such as ids 10 and 11 both holding 3 and 7.
     */
    public int[][] encounterIds = {
            { 0 },
            {},
            { 1, 2 },
            { 1, 2 },
            {},
            {},
            {},
            {},
            {},
            {},
            { 3, 7 },
            { 3, 7 },
            { 4, 7 },
            { 4, 7 },
            { 5, 7 },
            { 5, 7 },
            { 6, 7 },
            { 6, 7 },
            {},
            { 8, 9, 10 },
            { 8, 9, 10 },
            { 8, 9, 10 },
            {},
    };// 地图事件id

    /**
     * Builds the layers for mapId and then resets the per-map fields on Game and Game.screen.
     * An id outside 0 to 22 matches no case, so layers stays null while Game.mapId is still set to
     * that id.
     */
    public final void loadMap(int mapId, boolean messageVisible, boolean soundOn) // 加载地图
    {
        // Cleared first, so the build block in every case runs and an unknown id leaves null
        // rather than the previous map's layers.
        layers = null;
        // Every case follows the same steps: load the tileset named by mapNames[mapId], read each
        // layer's .map file at the map's column and row counts, and copy the grids into new
        // TiledLayer objects of the same size. The counts given to readTiles and to TiledLayer
        // must agree, because the copy loops index the grids by them.
        switch (mapId) {
            case 0:
                try {// 阿塞曼博尔小路
                    // A missing image is only printed, and tileImage keeps its earlier value,
                    // which is null after unload; a null image makes the TiledLayer constructor
                    // throw NullPointerException.
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    // readTiles takes width then height and returns a grid indexed [row][column],
                    // so tileIndices0[y][x] below is column x of row y.
                    int[][] tileIndices0 = readTiles("xiaolu_0", 14, 32);
                    int[][] tileIndices1 = readTiles("xiaolu_1", 14, 32);
                    int[][] tileIndices2 = readTiles("xiaolu_2", 14, 32);
                    layers = new TiledLayer[3];
                    // TiledLayer takes columns then rows, here 14 by 32 tiles of 24 pixels, which
                    // makes each layer 336 pixels wide and 768 high.
                    layers[0] = new TiledLayer(14, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(14, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(14, 32, tileImage, 24, 24);
                    // A tile index of 0 leaves the cell empty, and an index beyond the tiles in
                    // the tileset makes setCell throw IndexOutOfBoundsException.
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 14; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 1:
                try {// 艾尔城外
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图chengshi缺图");
                }
                if (layers == null) {
                    // A square map of 14 by 14 tiles, 336 pixels each way.
                    int[][] tileIndices0 = readTiles("chengwai_0", 14, 14);
                    int[][] tileIndices1 = readTiles("chengwai_1", 14, 14);
                    int[][] tileIndices2 = readTiles("chengwai_2", 14, 14);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(14, 14, tileImage, 24, 24);
                    layers[1] = new TiledLayer(14, 14, tileImage, 24, 24);
                    layers[2] = new TiledLayer(14, 14, tileImage, 24, 24);
                    for (int y = 0; y < 14; y++)
                        for (int x = 0; x < 14; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 2:
                // 科尔斯森林一
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    // Same steps as id 0 with a 28 by 32 grid; ids 4, 14, 18 and 22 use this same
                    // size.
                    int[][] tileIndices0 = readTiles("senlin1_0", 28, 32);
                    int[][] tileIndices1 = readTiles("senlin1_1", 28, 32);
                    int[][] tileIndices2 = readTiles("senlin1_2", 28, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(28, 32, tileImage, 24, 24);
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 3:
                // 科尔斯森林二
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    // 26 columns by 15 rows, so the copy loop runs 15 rows of 26 cells each.
                    int[][] tileIndices0 = readTiles("senlin2_0", 26, 15);
                    int[][] tileIndices1 = readTiles("senlin2_1", 26, 15);
                    int[][] tileIndices2 = readTiles("senlin2_2", 26, 15);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(26, 15, tileImage, 24, 24);
                    layers[1] = new TiledLayer(26, 15, tileImage, 24, 24);
                    layers[2] = new TiledLayer(26, 15, tileImage, 24, 24);
                    for (int y = 0; y < 15; y++)
                        for (int x = 0; x < 26; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 4:
                // 福德尔城
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图chengshi缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("gongzhucheng_0", 28, 32);
                    int[][] tileIndices1 = readTiles("gongzhucheng_1", 28, 32);
                    int[][] tileIndices2 = readTiles("gongzhucheng_2", 28, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(28, 32, tileImage, 24, 24);
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 5:
                // 王宫门前
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图wanggongwai缺图");
                }
                if (layers == null) {
                    // Same 14 by 28 size as id 19, which reads the wangzimenqian files instead.
                    int[][] tileIndices0 = readTiles("gongzhumenqian_0", 14, 28);
                    int[][] tileIndices1 = readTiles("gongzhumenqian_1", 14, 28);
                    int[][] tileIndices2 = readTiles("gongzhumenqian_2", 14, 28);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(14, 28, tileImage, 24, 24);
                    layers[1] = new TiledLayer(14, 28, tileImage, 24, 24);
                    layers[2] = new TiledLayer(14, 28, tileImage, 24, 24);
                    for (int y = 0; y < 28; y++)
                        for (int x = 0; x < 14; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 6:
                // 王宫回廊
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图gz_zoulang缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("gongzhuzoulang_0", 28, 26);
                    int[][] tileIndices1 = readTiles("gongzhuzoulang_1", 28, 26);
                    // Only two grids are read for this map, but the array still gets three slots
                    // with the last one null, so the move methods, centerView and restorePosition
                    // can reach slot 2 without going out of bounds.
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 26, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 26, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 26; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 7:
                // 王宫内殿
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图gzwgzd缺图");
                }
                if (layers == null) {
                    // Three grids of 22 by 28, unlike id 6 before it, which has two.
                    int[][] tileIndices0 = readTiles("gongzhuneidian_0", 22, 28);
                    int[][] tileIndices1 = readTiles("gongzhuneidian_1", 22, 28);
                    int[][] tileIndices2 = readTiles("gongzhuneidian_2", 22, 28);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(22, 28, tileImage, 24, 24);
                    layers[1] = new TiledLayer(22, 28, tileImage, 24, 24);
                    layers[2] = new TiledLayer(22, 28, tileImage, 24, 24);
                    for (int y = 0; y < 28; y++)
                        for (int x = 0; x < 22; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 8:
                try {// 帕普里克小路
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("xianzhelu_0", 24, 15);
                    int[][] tileIndices1 = readTiles("xianzhelu_1", 24, 15);
                    int[][] tileIndices2 = readTiles("xianzhelu_2", 24, 15);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(24, 15, tileImage, 24, 24);
                    layers[1] = new TiledLayer(24, 15, tileImage, 24, 24);
                    layers[2] = new TiledLayer(24, 15, tileImage, 24, 24);
                    for (int y = 0; y < 15; y++)
                        for (int x = 0; x < 24; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 9:
                // 智者祭坛
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图tingyuan缺图");
                }
                if (layers == null) {
                    // Another two-grid map, so slot 2 stays null and the copy loop fills only two
                    // layers.
                    int[][] tileIndices0 = readTiles("xianzhezhijia_0", 22, 24);
                    int[][] tileIndices1 = readTiles("xianzhezhijia_1", 22, 24);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(22, 24, tileImage, 24, 24);
                    layers[1] = new TiledLayer(22, 24, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 24; y++)
                        for (int x = 0; x < 22; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 10:
                // 迷幻森林一
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    // The largest grid here, 35 by 50 tiles; readTiles reaches payload offset (49
                    // * 35 + 34) * 4 = 6996 for the last cell, so each of these files needs at
                    // least 6997 payload bytes.
                    int[][] tileIndices0 = readTiles("mihuansenlin1_0", 35, 50);
                    int[][] tileIndices1 = readTiles("mihuansenlin1_1", 35, 50);
                    int[][] tileIndices2 = readTiles("mihuansenlin1_2", 35, 50);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(35, 50, tileImage, 24, 24);
                    layers[1] = new TiledLayer(35, 50, tileImage, 24, 24);
                    layers[2] = new TiledLayer(35, 50, tileImage, 24, 24);
                    for (int y = 0; y < 50; y++)
                        for (int x = 0; x < 35; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 11:
                // 迷幻森林二
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图yewai缺图");
                }
                if (layers == null) {
                    // 20 columns by 14 rows, 480 by 336 pixels.
                    int[][] tileIndices0 = readTiles("mihuansenlin2_0", 20, 14);
                    int[][] tileIndices1 = readTiles("mihuansenlin2_1", 20, 14);
                    int[][] tileIndices2 = readTiles("mihuansenlin2_2", 20, 14);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(20, 14, tileImage, 24, 24);
                    layers[1] = new TiledLayer(20, 14, tileImage, 24, 24);
                    layers[2] = new TiledLayer(20, 14, tileImage, 24, 24);
                    for (int y = 0; y < 14; y++)
                        for (int x = 0; x < 20; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 12:
                // 流水庭院1
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图tingyuan缺图");
                }
                if (layers == null) {
                    // 42 by 42 tiles, 1008 pixels each way, with only two grids.
                    int[][] tileIndices0 = readTiles("tingyuan1_0", 42, 42);
                    int[][] tileIndices1 = readTiles("tingyuan1_1", 42, 42);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(42, 42, tileImage, 24, 24);
                    layers[1] = new TiledLayer(42, 42, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 42; y++)
                        for (int x = 0; x < 42; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                    // Only this map starts away from (0, 0), 2 pixels left and 69 up; a later
                    // centerView or restorePosition replaces that offset.
                    layers[0].setPosition(-2, -69);
                    layers[1].setPosition(-2, -69);
                }
                break;
            case 13:
                // 流水庭院二
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图tingyuan缺图");
                }
                if (layers == null) {
                    // 16 by 20 tiles with three grids, unlike id 12 before it.
                    int[][] tileIndices0 = readTiles("tingyuan2_0", 16, 20);
                    int[][] tileIndices1 = readTiles("tingyuan2_1", 16, 20);
                    int[][] tileIndices2 = readTiles("tingyuan2_2", 16, 20);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(16, 20, tileImage, 24, 24);
                    layers[1] = new TiledLayer(16, 20, tileImage, 24, 24);
                    layers[2] = new TiledLayer(16, 20, tileImage, 24, 24);
                    for (int y = 0; y < 20; y++)
                        for (int x = 0; x < 16; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 14:
                // 凯克特斯沙漠一
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图shamo缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("shamo1_0", 28, 32);
                    int[][] tileIndices1 = readTiles("shamo1_1", 28, 32);
                    int[][] tileIndices2 = readTiles("shamo1_2", 28, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(28, 32, tileImage, 24, 24);
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 15:
                // 凯克特斯沙漠二
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图shamo缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("shamo2_0", 15, 15);
                    int[][] tileIndices1 = readTiles("shamo2_1", 15, 15);
                    int[][] tileIndices2 = readTiles("shamo2_2", 15, 15);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(15, 15, tileImage, 24, 24);
                    layers[1] = new TiledLayer(15, 15, tileImage, 24, 24);
                    layers[2] = new TiledLayer(15, 15, tileImage, 24, 24);
                    for (int y = 0; y < 15; y++)
                        for (int x = 0; x < 15; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 16:
                // 火焰熔洞一
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图rongdong缺图");
                }
                if (layers == null) {
                    // 42 columns by 32 rows, again with no third grid.
                    int[][] tileIndices0 = readTiles("rongdong1_0", 42, 32);
                    int[][] tileIndices1 = readTiles("rongdong1_1", 42, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(42, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(42, 32, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 42; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 17:
                // 火焰熔洞二
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图rongdong缺图");
                }
                if (layers == null) {
                    // 20 by 15 tiles and two grids.
                    int[][] tileIndices0 = readTiles("rongdong2_0", 20, 15);
                    int[][] tileIndices1 = readTiles("rongdong2_1", 20, 15);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(20, 15, tileImage, 24, 24);
                    layers[1] = new TiledLayer(20, 15, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 15; y++)
                        for (int x = 0; x < 20; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 18:
                // 艾尔城
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图chengshi缺图");
                }
                if (layers == null) {
                    int[][] tileIndices0 = readTiles("wangzicheng_0", 28, 32);
                    int[][] tileIndices1 = readTiles("wangzicheng_1", 28, 32);
                    int[][] tileIndices2 = readTiles("wangzicheng_2", 28, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(28, 32, tileImage, 24, 24);
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 19:
                // 王宫门前
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图wanggongwai缺图");
                }
                if (layers == null) {
                    // Same size as id 5 but read from the wangzimenqian files, while the tileset,
                    // wanggongwai, is the same for both.
                    int[][] tileIndices0 = readTiles("wangzimenqian_0", 14, 28);
                    int[][] tileIndices1 = readTiles("wangzimenqian_1", 14, 28);
                    int[][] tileIndices2 = readTiles("wangzimenqian_2", 14, 28);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(14, 28, tileImage, 24, 24);
                    layers[1] = new TiledLayer(14, 28, tileImage, 24, 24);
                    layers[2] = new TiledLayer(14, 28, tileImage, 24, 24);
                    for (int y = 0; y < 28; y++)
                        for (int x = 0; x < 14; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
            case 20:
                try {// 王宫走廊一
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图wangziwanggong缺图");
                }
                if (layers == null) {
                    // The narrowest map here, 10 columns of 24 pixels, 240 pixels wide, with two
                    // grids.
                    int[][] tileIndices0 = readTiles("wangzizoulang1_0", 10, 20);
                    int[][] tileIndices1 = readTiles("wangzizoulang1_1", 10, 20);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(10, 20, tileImage, 24, 24);
                    layers[1] = new TiledLayer(10, 20, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 20; y++)
                        for (int x = 0; x < 10; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 21:
                try {// 王宫走廊二
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图wangziwanggong缺图");
                }
                if (layers == null) {
                    // 18 by 24 tiles and two grids, on the same tileset as ids 20 and 22.
                    int[][] tileIndices0 = readTiles("wangzizoulang2_0", 18, 24);
                    int[][] tileIndices1 = readTiles("wangzizoulang2_1", 18, 24);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(18, 24, tileImage, 24, 24);
                    layers[1] = new TiledLayer(18, 24, tileImage, 24, 24);
                    layers[2] = null;
                    for (int y = 0; y < 24; y++)
                        for (int x = 0; x < 18; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                        }
                }
                break;
            case 22:
                // 王宫内殿
                try {
                    tileImage =
                            Image.createImage("/res/" + mapNames[mapId] + ".png");
                } catch (IOException ex) {
                    System.out.println("地图wangziwanggong缺图");
                }
                if (layers == null) {
                    // 28 by 32 tiles and three grids.
                    int[][] tileIndices0 = readTiles("wangzineidian_0", 28, 32);
                    int[][] tileIndices1 = readTiles("wangzineidian_1", 28, 32);
                    int[][] tileIndices2 = readTiles("wangzineidian_2", 28, 32);
                    layers = new TiledLayer[3];
                    layers[0] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[1] = new TiledLayer(28, 32, tileImage, 24, 24);
                    layers[2] = new TiledLayer(28, 32, tileImage, 24, 24);
                    for (int y = 0; y < 32; y++)
                        for (int x = 0; x < 28; x++) {
                            layers[0].setCell(x, y, tileIndices0[y][x]);
                            layers[1].setCell(x, y, tileIndices1[y][x]);
                            layers[2].setCell(x, y, tileIndices2[y][x]);
                        }
                }
                break;
        }
        // These resets run after the switch for every id: pendingMessage and the screen timer go
        // back to 0, and the two flags come straight from the arguments.
        Game.screen.pendingMessage = 0;
        Game.screen.messageVisible = messageVisible;
        Game.soundOn = soundOn;
        // restorePosition reads this back to rebuild the same map.
        Game.mapId = mapId;
        Game.screen.timer = 0;
    }

    /**
     * Reads one .map resource: a signed 16-bit big-endian length n, 6 skipped bytes, then n bytes
     * holding four bytes per cell in row-major order, of which only the first is kept as the tile
     * index. The result is [height][width], and any cell not set stays 0.
     */
    private int[][] readTiles(String name, int width, int height)
    // 读取地图
    {
        // Starts all zero, and every read that can throw IOException finishes before the copy
        // loop, so after such an error each returned cell is 0, an empty tile.
        int[][] tileIndices = new int[height][width];// 瓦片索引数组
        // getResourceAsStream gives null for a missing file; the stream then wraps null and the
        // first read throws NullPointerException, which the IOException handler below does not
        // catch.
        DataInputStream input =
                new DataInputStream(getClass().getResourceAsStream(
                        "/res/map/" + name + ".map"));
        try {
            // readShort is signed and big-endian, so the length runs up to 32767; it counts only
            // the bytes after the 6 skipped ones.
            byte[] data = new byte[input.readShort()];// 读取数据长度
            // The 6 bytes between the length and the cell data are not used.
            input.skip(6);// 跳过6字节
            // A single read call may return fewer bytes than requested, so the payload is read
            // until it is whole.
            input.readFully(data);
            // Each cell takes 4 bytes and only the first is used: for width 14, cell x = 2, y = 1
            // comes from offset 1 * 14 * 4 + 2 * 4 = 64. The byte is sign-extended, so a stored
            // 200 becomes -56. The payload must reach offset (width * height - 1) * 4, or the
            // indexing throws ArrayIndexOutOfBoundsException, which is not caught here.
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    tileIndices[y][x] = data[y * width * 4 + x * 4];// 写入瓦片索引数组
        } catch (IOException ex) {
            // Only printed, so loadMap goes on and builds layers of empty cells from the returned
            // grid.
            System.out.println("读取地图文件错误");
        } finally {
            // Closing runs whether the read succeeded or not, and a failure to close is ignored.
            try {
                input.close();
            } catch (IOException ex) {
            }
        }
        return tileIndices;
    }

    /**
     * Positions every layer from tile (x, y), after first shifting that tile index inward while
     * fewer than half a screen of tiles lie beyond it on any side. x and y are tile coordinates,
     * and layers must hold a loaded map.
     */
    public final void centerView(int x, int y)
    // 调整地图中心位置
    {
        // edgeX and edgeY record which edge was hit; they add a 12-pixel horizontal or 6-pixel
        // vertical nudge to the final position.
        int edgeX = 0;
        int edgeY = 0;
        // Near the left edge, x is raised until x tiles span at least half the screen width. With
        // a 240-pixel-wide screen, x = 2 rises to 5, since 5 * 24 = 120 is the first value not
        // below 120.
        while (x * 24 < Game.screen.getWidth() / 2) {
            x++;
            edgeX = -1;
        }
        // Near the right edge, x is lowered until half a screen width of tiles lies to its right.
        // On a map narrower than one screen, both loops can change x, and whichever runs last sets
        // edgeX.
        while ((layers[0].getColumns() - x - 1) * 24 < Game.screen.getWidth() / 2) {
            // With 14 columns and a 240-pixel-wide screen, x = 12 falls to 8, where (14 - 8 - 1) *
            // 24 = 120 is no longer below 120, and edgeX becomes 1.
            x--;
            edgeX = 1;
        }
        // The vertical limit is half the screen height less one tile. Hitting the top edge sets no
        // edgeY nudge, unlike the other three edges.
        while (y * 24 < Game.screen.getHeight() / 2 - 24)
            y++;
        // With 32 rows and a 320-pixel-high screen the limit is 160 - 24 = 136, so y = 30 falls to
        // 25, where (32 - 25 - 1) * 24 = 144 is no longer below 136, and edgeY becomes 1.
        while ((layers[0].getRows() - y - 1) * 24 < Game.screen.getHeight() / 2 - 24) {
            y--;
            edgeY = 1;
        }

        // The last slot is handled separately because it can be null. For example, with x = 5 and
        // edgeX = -1, the x position is 72 - 120 + 12 = -36.
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].setPosition(72 - (x) * 24 - 6 * edgeX * 2, 96 - y * 24 + 6 * edgeY);
        // Both calls use the same formula, so all layers share one position, which tileToScreenX
        // and tileToScreenY rely on by reading layer 0 alone. With y = 25 and edgeY = 1 the y
        // position is 96 - 600 + 6 = -498.
        if (layers[layers.length - 1] != null)
            layers[layers.length - 1].setPosition(72 - (x) * 24 - 6 * edgeX * 2, 96 - y * 24 + 6 * edgeY);
    }

    /**
     * Shifts the whole map by 6 pixels toward the top of the screen: each layer, each entry of
     * Game.mapActors.sprites and each non-null entry of Game.mapActors.extraSprites, so four calls
     * move one 24-pixel tile. The array must have three slots, since slot 2 is read directly.
     */
    public static void moveUp(TiledLayer[] layers)
// 地图上移
    {
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].move(0, -6);
        // Slot 2 is null on two-layer maps, so the loop above stops before the last slot and it is
        // moved here only when present.
        if (layers[2] != null)
            layers[2].move(0, -6);

        // Entries of sprites are moved without a null check, unlike extraSprites below, so sprites
        // must not hold null entries when its array is set.
        if (Game.mapActors.sprites != null)
            for (int i = 0; i < Game.mapActors.sprites.length; i++)
                Game.mapActors.sprites[i].move(0, -6);
        if (Game.mapActors.extraSprites != null)
            for (int i = 0; i < Game.mapActors.extraSprites.length; i++)
                if (Game.mapActors.extraSprites[i] != null) {
                    Game.mapActors.extraSprites[i].move(0, -6);
                }
    }

    /**
     * Same as moveUp with +6, shifting the map and sprites 6 pixels toward the bottom; the same
     * three-slot and non-null rules hold.
     */
    public static void moveDown(TiledLayer[] layers)
// 地图下移
    {
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].move(0, 6);
        if (layers[2] != null)
            layers[2].move(0, 6);
        // Sprites move by the same amount as the layers, so their places relative to the tiles
        // stay fixed.
        if (Game.mapActors.sprites != null)
            for (int i = 0; i < Game.mapActors.sprites.length; i++)
                Game.mapActors.sprites[i].move(0, 6);
        if (Game.mapActors.extraSprites != null)
            for (int i = 0; i < Game.mapActors.extraSprites.length; i++)
                if (Game.mapActors.extraSprites[i] != null) {
                    Game.mapActors.extraSprites[i].move(0, 6);
                }
    }

    /**
     * Same as moveUp on the x axis, shifting the map and sprites 6 pixels to the left; the same
     * three-slot and non-null rules hold.
     */
    public static void moveLeft(TiledLayer[] layers)
// 地图左移
    {
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].move(-6, 0);
        if (layers[2] != null)
            layers[2].move(-6, 0);
        if (Game.mapActors.sprites != null)
            for (int i = 0; i < Game.mapActors.sprites.length; i++)
                Game.mapActors.sprites[i].move(-6, 0);
        if (Game.mapActors.extraSprites != null)
            for (int i = 0; i < Game.mapActors.extraSprites.length; i++)
                if (Game.mapActors.extraSprites[i] != null) {
                    Game.mapActors.extraSprites[i].move(-6, 0);
                }
    }

    /**
     * Same as moveLeft with +6, shifting the map and sprites 6 pixels to the right; the same
     * three-slot and non-null rules hold.
     */
    public static void moveRight(TiledLayer[] layers)
// 地图右移
    {
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].move(6, 0);
        if (layers[2] != null)
            layers[2].move(6, 0);
        if (Game.mapActors.sprites != null)
            for (int i = 0; i < Game.mapActors.sprites.length; i++)
                Game.mapActors.sprites[i].move(6, 0);
        if (Game.mapActors.extraSprites != null)
            for (int i = 0; i < Game.mapActors.extraSprites.length; i++)
                if (Game.mapActors.extraSprites[i] != null) {
                    Game.mapActors.extraSprites[i].move(6, 0);
                }
    }


    /**
     * Screen x of the left edge of tile column x: the position of layer 0 plus 24 pixels per
     * column. With layer 0 at x = -36, column 3 is at -36 + 72 = 36.
     */
    public final int tileToScreenX(int x)
    // 将瓦片X坐标转换为屏幕X坐标
    {
        return layers[0].getX() + x * 24;
    }

    /**
     * Same for rows: with layer 0 at y = -498, row 25 is at -498 + 600 = 102.
     */
    public final int tileToScreenY(int y)
    // 将瓦片Y坐标转换为屏幕Y坐标
    {
        return layers[0].getY() + y * 24;
    }

    /**
     * Sets Game.gameState to 3, keeps the pixel position of layer 0 for restorePosition, and drops
     * the layers and tileset. The map must be loaded, since layers[0] is read.
     */
    public final void unload()
// 卸载地图
    {
        Game.gameState = 3;
        savedX = layers[0].getX();
        savedY = layers[0].getY();
        // From here on, centerView, tileToScreenX, tileToScreenY and a second unload throw
        // NullPointerException until a map is loaded again.
        layers = null;
        tileImage = null;
    }

    /**
     * Rebuilds the map held in Game.mapId and moves every layer to the position kept by unload,
     * replacing both the default (0, 0) and the offset of id 12. It passes false for both flags,
     * so Game.screen.messageVisible and Game.soundOn end up false. If Game.mapId is not 0 to 22,
     * layers stays null and the loop below throws NullPointerException.
     */
    public final void restorePosition()
// 重新加载地图
    {
        loadMap(Game.mapId, false, false);
        // Every layer gets the same saved position, keeping them aligned the same way centerView
        // does.
        for (int i = 0; i < layers.length - 1; i++)
            layers[i].setPosition(savedX, savedY);
        if (layers[layers.length - 1] != null)
            layers[layers.length - 1].setPosition(savedX, savedY);
    }
}

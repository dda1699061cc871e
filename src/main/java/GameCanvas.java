/*
 * Runs the game's full-screen MIDP canvas as a screen state machine. screenState selects which
 * draw routine paint runs each frame, and keyPressed moves between screens through setScreen.
 * setScreen also zeroes sceneStep, the shared counter that most screens use as a frame count, menu
 * cursor or page number. Draw routines mostly queue images, regions, text and shapes into
 * DrawQueue with a layer number, and flushSprites sorts and draws that queue at the end of paint,
 * so direct Graphics calls made earlier land underneath. Every animation counter advances once per
 * paint. Gameplay, dialogue events and loading steps are delegated to a Level, and progress is
 * saved to and loaded from one record in a record store.
 */
import com.hellomoto.fullscreen.FullCn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The constructor stores the canvas in the static instance field. Many fields are shared between
 * screens (sceneStep, scrollOffset, the slide steps, rowAge), so a value left by one screen
 * carries into the next unless setScreen or a key handler resets it.
 */
public final class GameCanvas extends FullCn {

    public static byte initState = 0;
    /**
     * 176x220 is the logical layout, and the recurring x 88 and y 110 are its centre; fills, wipes
     * and bars still cover the 240x320 drawing area.
     */
    public static final int LAYOUT_WIDTH = 176;
    public static final int LAYOUT_HEIGHT = 220;
    /**
     * Font.getFont(face, style, size) with the system face and plain style: size 8 is SIZE_SMALL,
     * 0 is SIZE_MEDIUM and 16 is SIZE_LARGE.
     */
    protected static final Font smallFont = Font.getFont(0, 0, 8);
    protected static final Font mediumFont = Font.getFont(0, 0, 0);
    protected static final Font bigFont = Font.getFont(0, 0, 16);
    /**
     * Navigation, soft and back keys reach keyPressed as these negative codes, while digit keys
     * arrive as their character codes, so KEY_0 is '0' (48) and KEY_STAR is '*'.
     */
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;
    public static final int KEY_FIRE = -5;
    public static final int KEY_BACK = -11;
    public static final byte KEY_0 = 48;
    public static final byte KEY_1 = 49;
    public static final byte KEY_2 = 50;
    public static final byte KEY_3 = 51;
    public static final byte KEY_4 = 52;
    public static final byte KEY_5 = 53;
    public static final byte KEY_6 = 54;
    public static final byte KEY_7 = 55;
    public static final byte KEY_8 = 56;
    public static final byte KEY_9 = 57;
    public static final byte KEY_STAR = 42;
    /**
     * Screen ids held in screenState. The three negative ids form the splash chain that leads to
     * the translation screen (20) and then the story (0).
     */
    protected static final byte SPLASH_1 = -3;
    protected static final byte SPLASH_2 = -2;
    protected static final byte SPLASH_3 = -1;
    protected static final byte STORY = 0;
    protected static final byte PLACE_LOADING = 1;
    protected static final byte MAIN_MENU = 2;
    protected static final byte GAME_MENU = 3;
    protected static final byte SOUND_MENU = 4;
    protected static final byte INFO_MENU = 5;
    protected static final byte CREDITS = 6;
    protected static final byte GAMEPLAY = 7;
    protected static final byte GAME_OVER = 8;
    protected static final byte PAUSE = 9;
    protected static final byte DIALOGUE = 10;
    protected static final byte SCREEN_11 = 11;
    protected static final byte SCREEN_13 = 13;
    protected static final byte IRIS = 14;
    protected static final byte WIPE = 15;
    protected static final byte PLACE_BANNER = 16;
    protected static final byte SCREEN_17 = 17;
    protected static final byte ENDING = 18;
    protected static final byte THANKS = 19;
    protected static final byte TRANSLATION = 20;
    protected static final byte BACK_TO_MENU = 21;
    protected static final byte SCREEN_22 = 22;
    protected static final byte INTRO_TEXT = 23;
    protected static final byte CHARACTER_INFO = 24;
    protected static final byte ABOUT_GAME = 25;
    protected static final byte CONTROLS = 26;
    protected static final byte GAME_HELP = 27;
    protected static final byte LOADING_BAR = 28;
    protected static final byte SOUND_SETTINGS = 29;
    /**
     * Both start on the first splash screen. prevScreenState is whatever setScreen replaced, and
     * the back keys on the sound, credits, intro and help screens return to it.
     */
    static byte screenState = -3;
    static byte prevScreenState = -3;
    /**
     * sceneStep is the per-screen counter: a frame count on animated screens, the selected row on
     * menus, and the page on help and info pages. setScreen zeroes it on every switch.
     */
    static int sceneStep = 0;
    static int tempX = 0;
    static boolean firstRun = true;
    /**
     * Counts gameplay frames only; paint increments it after each level tick.
     */
    public static int gameTicks = 0;
    public static boolean soundEnabled = true;
    /**
     * The level owns the map, heroes, events and loading steps; the canvas calls it to tick, draw,
     * load places and start dialogue.
     */
    Level level;
    static GameCanvas instance;
    MidiPlayer music = new MidiPlayer();
    int spareA = 0;
    int spareB = 0;
    /**
     * Four-byte regions of image 60 passed to queueRegion. Indexes 0..5 follow the main menu
     * entries, and the other menus and page headers pick fixed indexes (2, 3, 6..11).
     */
    byte[][] captionRects = new byte[][]{
        {0, 15, 53, 14}, {54, 15, 51, 14}, {0, 45, 52, 14}, {0, 30, 53, 14},
        {54, 30, 52, 14}, {54, 0, 51, 14}, {54, 75, 51, 14}, {54, 45, 51, 14},
        {54, 60, 51, 14}, {1, 75, 52, 14}, {0, 0, 53, 14}, {1, 60, 52, 14}
    };
    /**
     * Cycles 0..21 in drawBlink; only ticks 0..3 draw anything.
     */
    byte blinkTick = 0;
    /**
     * Cycles 0..9 in drawCursor and sets the arrow bounce phase.
     */
    byte animFrame = 0;
    /**
     * Fourteen lines shown four per page by drawHelpMenu, which gives four pages; the last entry
     * is a blank pad.
     */
    private static final String[] helpLines = new String[]{
        "Идти в", "клавиши", "1234, пуза", "левый soft,", "переклю-", "чить супер",
        "навык - ", "клавиша 1.", "Атака это", "5 или OK.", "Преключать", "персонажа", "клавишей 0.", " "
    };
    /**
     * Flipped on every help frame so the page arrows alternate colours.
     */
    boolean blinkOn;
    /**
     * When set, drawGameMenu plays the panel backwards and then acts on the selected row.
     */
    boolean exitingMenu = false;
    /**
     * Set when the game menu opens help or sound settings; drawInfoMenu uses it to route its back
     * action to the game menu, and drawBackToMenu clears it.
     */
    boolean pendingReturn = false;
    /**
     * Slide frames 0..4 build the panel; from 5 on the panel is open, and drawGameMenu keeps it
     * cycling 6..10.
     */
    byte slideStep = 0;
    /**
     * Offsets of the two scrolling tile grids. X runs from 0 toward -128 and Y from -128 toward 0,
     * so a 3x3 grid of 128 px tiles always covers the view.
     */
    short layer1X = 0;
    short layer1Y = -128;
    short layer2X = 0;
    short layer2Y = -128;
    // sine of 0..90 degrees in 10 degree steps, scaled by 1000
    int[] trigTable = new int[]{0, 174, 342, 500, 643, 766, 866, 940, 985, 1000};
    /**
     * Frame 0..5 of the spawn sparkle in drawSpawn.
     */
    byte spawnIndex = 0;
    /**
     * Offsets from the orbit centre last computed by drawOrbs.
     */
    int[] orbX = new int[]{0, 0, 0};
    int[] orbY = new int[]{0, 0, 0};
    /**
     * Orbit radius in pixels; it shrinks, holds, collapses and then grows during the story.
     */
    int orbRadius = 80;
    /**
     * 1290, 1410 and 1170 reduce modulo 360 to 210, 330 and 90 degrees, which spaces the three
     * orbs 120 degrees apart.
     */
    int[] orbAngle = new int[]{1290, 1410, 1170};
    /**
     * Set once the first shrink reaches zero, so the radius stops shrinking.
     */
    boolean orbReset = false;
    int spawnX;
    int spawnY;
    /**
     * Countdown for the backdrop sparkle: the spawn point is picked at 10 and the sparkle plays at
     * 0.
     */
    byte spawnTimer = 20;
    /**
     * Frame counter of the game-over figure reveal, capped at 6.
     */
    byte revealStep = 0;
    /**
     * Indexed by placeId minus 11, so its 24 entries cover place ids 11..34.
     */
    public static String[] placeNames = new String[]{
        "Кливленд", "Главные Ворота", "Троепутье", "Алтарь", "Амбары",
        "Зернохранилище 1", "Зернохранилище 2", "Западная Окраина", "Восточная Окраина",
        "", "Место Портала", "Начало Леса", "Побережье", "Глубь Леса", "Опушка Леса",
        "Близь Дворца", "Восточная Стена", "Тренировочная", "Ворота Замка", "", "Дворец",
        "Тюрьма", "Подвал", "Последняя Битва"
    };
    /**
     * Frame 0..13 of the place-name banner.
     */
    byte bannerStep = 0;
    /**
     * Dialogue window pieces in image 63. Entries 0..3 are the opening frames (entry 0 is empty)
     * and entry 4 is the full window; boxOffsets gives the position shift for the same index.
     */
    short[][] boxRects = new short[][]{
        {0, 0, 0, 0}, {102, 93, 32, 5}, {0, 92, 100, 9},
        {0, 65, 240, 27}, {0, 0, 240, 65}
    };
    byte[][] boxOffsets = new byte[][]{
        {0, 0}, {72, -28}, {38, -26}, {0, -17}, {0, 0}
    };
    /**
     * Frame 0..5 of the continue marker.
     */
    byte continueMarkerFrame = 0;
    /**
     * Dialogue lines loaded by loadTexts and indexed by textId.
     */
    public static String[] textLines = null;
    /**
     * Speaker label regions of image 64, chosen by labelIndex.
     */
    byte[][] labelRects = new byte[][]{
        {0, 36, 34, 12}, {0, 12, 34, 12}, {35, 0, 35, 12}, {35, 12, 35, 12},
        {70, 0, 34, 12}, {70, 12, 34, 12}, {70, 24, 34, 12}, {35, 36, 35, 12},
        {105, 24, 35, 12}, {0, 24, 34, 12}, {0, 0, 34, 12}, {70, 36, 34, 12},
        {107, 36, 33, 12}, {105, 12, 35, 12}, {0, 48, 34, 12}
    };
    /**
     * Characters revealed so far on the two visible lines, 0..36.
     */
    static byte typedChars;
    /**
     * Index of the first of the two visible lines, each charsPerPage long; a page turn adds 2.
     */
    static int pageIndex = 0;
    static short textId;
    static byte labelIndex;
    /**
     * Portrait index 0..9 in drawPortrait, or -1 for no portrait.
     */
    static byte portraitIndex = -1;
    /**
     * Set by the fire key when the last text is fully shown; it makes drawTextWindow play the
     * closing animation.
     */
    static boolean textDone = false;
    /**
     * Characters per line. The typedChars tests against 18 in drawTextWindow and keyPressed use
     * the same number written out.
     */
    static int charsPerPage = 18;
    /**
     * Written by updateTextColor and used for the dialogue text.
     */
    static int textColor;
    /**
     * Wipe grid settings. cellSize, rowCount, rowAge and cellLimit below are computed from these
     * when the canvas is built, so changing them later does not change those fields.
     */
    byte columnCount = 8;
    byte rowDelay = 1;
    byte spareC = 3;
    /**
     * cellSize and rowCount come from the 240x320 drawing area rather than LAYOUT_WIDTH/HEIGHT;
     * 320/30 = 10, plus 1 gives a spare row to cover the remainder.
     */
    int cellSize = 240 / this.columnCount;
    int rowCount = 320 / this.cellSize + 1;
    /**
     * Frames each wipe row has been growing. drawIris also borrows the last slot as its frame
     * counter.
     */
    int[] rowAge = new int[this.rowCount];
    /**
     * The wipe finishes when row 0 reaches cellLimit. That is rowCount*rowDelay frames for the
     * last row to start, plus cellSize/2 for it to fill, plus a margin of 2. With 8 columns,
     * cellSize=30, rowCount=11 and cellLimit=28.
     */
    int cellLimit = this.rowCount * this.rowDelay + this.cellSize / 2 + 2;
    /**
     * Thirty-five lines scrolled by drawIntroText.
     */
    private static final String[] introTexts = new String[]{
        "Прекрасный древний", "континент Шри-Ланка.", "Он находится один,",
        "на великих просторах", "Центрального моря. Им", "правил король Север,",
        "посланник бога ветра", "Атлантиса. Он правил", "миролюбиво и хорошо.",
        "Люди жили счастливо, но", "случилось ужасное.",
        "Король умер, а его", "сын Адон пропал.", "Королём стал",
        "безжалостный тиран", "Дайсэ. Он перекачал", "всю воду в свой",
        "императорский дворец", "и заставляет людей", "работать не покладая",
        "рук. Но люди еще", "надеются, что принц", "вернётся и принесёт",
        " с собой спасение.", "", "Талантлевый воин", "по имени Кай, обладатель",
        "способностей небес.", "Его друзья: священница", "Лу и воин Рю,",
        "помогают ему.", "Но в конце, история", "примет неожиданный", "оборот...",
        "Приключение наченается..."
    };
    /**
     * Pixels scrolled by drawIntroText; the menus zero it before opening a page.
     */
    short scrollOffset = 0;
    byte spareD = 0;
    private static final String[] hero1Texts = new String[]{
        "Долг каждого мужчины", "в славной деревушке", "Кливленд - это стать",
        "воином, защищать детей", "и женщин. Кай служит", "Атлантису. Его мечта",
        "свергнуть тирана", "Дайсэ и вернуть", "мир и покой на", "прекрасный континент",
        "Шри-Ланка."
    };
    private static final String[] hero2Texts = new String[]{
        "Загадочный", "мальчуган", "пришёл в", "деревню",
        "Кливлен два", "года назад.", "Старейшина", "обучал его", "боевому",
        "искусству и", "политике.", "В будущем,", "эти знаня", "окажутся",
        "для него", "просто", "необходимыми.", " "
    };
    private static final String[] hero3Texts = new String[]{
        "Лу выросла", "и счастливо", "живёт в деревушке", "Кливленд священицей.",
        "Её родители", "умерли и", "старейшина деревни", "нашёл её и",
        "взял к себе на", "воспитание.", "Её дар лечения", "развивался, и",
        "она с удовольствием", "помогает людям", "залечивать их раны.", "Она -",
        "посланница", "богини морей", "Ксинг. Дайсэ", "не раз хотел",
        "поймать её", "и убить, за", "несуществующее", "нарушение. Всему",
        "виной, секрет", "силы Дайсэ", "и его боязнь", "воды."
    };
    /**
     * Twenty lines, split 0..4, 5..12 and 13..19 between the three character pages.
     */
    private static final String[] skillTexts = new String[]{
        "[Общее] Воин: Сильная", "атака копьём.", "+ Порыв ветра.",
        "[Может двигать", "предметы на расстоянии.]", "[Общее] Защитник:",
        "Может рубить", "своим мечём деревья.", "+ Бумеранг.", "[Может кинуть",
        "бумеранг на", "далёкое расстояние", "и нажать кнопку.]",
        "[Общее] Защитник:", "Может атаковать", "порывом энергии.", "+ Лечение",
        "[Может вылечить", "всех членов", "команды."
    };
    /**
     * Pixels scrolled on the character pages; a page change resets it.
     */
    short infoScroll = 0;
    /**
     * Switches the character pages between the scrolling biography and the skill lines.
     */
    boolean showHelpDetail = false;
    /**
     * Twenty-seven lines spread over the five about pages.
     */
    private static final String[] aboutTexts = new String[]{
        "[Герои] Всего в", "игре три героя.", "Ты сможешь", "переключаться",
        "между ними по", "мере их поступления.", "[Здоровье] Если", "количество твоего",
        "здоровья будет равно", "нулю то ты умрёшь.", "Зелёная трава даёт",
        "одну жизнь. Сердце", "дает одну дополнительную.", "Максимум, 6 жизней.",
        "[Энергия]", "Когда шкала энергии", "достигает максимума,", "ты можешь использовать",
        "специальную способность", "или атаковать.", "[Навыки]", "У каждого персонажа",
        "есть одна специальная", "возможность.", "[Значок действия]", "Значок показывает",
        "доступное действие."
    };
    private static final String[] controlTexts = new String[]{
        "Передвижение", "клавишами 2468.", "Атака и действие", "клавишей 5 или центр",
        "джоистика. Переключение", "магии 1 и 3.", "Переключение героев",
        "клавишей 0.", " "
    };
    private static final String[] creditTexts = new String[]{
        "Перевод Nordwind", "спасибо за помощь Greyowl",
        "http://www.translation.example/", "2008 г", "sina.com.cn"
    };
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Panel pieces of image 61. Entry 3 is the 19 px edge and entry 4 the 13 px middle piece;
     * entries 0..2 are the small early frames of the slide.
     */
    short[][] panelRects = new short[][]{
        {48, 72, 5, 30}, {34, 66, 10, 45}, {32, 0, 23, 65}, {13, 0, 19, 112}, {0, 1, 13, 110}
    };
    private int pageCount;
    boolean exitingInfoMenu = false;
    boolean backRequested = false;
    byte infoSlideStep = 0;
    /**
     * 0 means sound on and 1 off. It also indexes the two value strings that both sound screens
     * draw.
     */
    int soundOption = 0;
    static boolean keyHeld;
    boolean pauseRequested = false;
    /**
     * Set by hideNotify so the music is stopped only once per hide; paint clears it.
     */
    boolean hidden;
    RecordStore recordStore;
    private Object unusedObject;
    static byte[] unusedBuffer = new byte[40];

    /**
     * Switches to full-screen mode, stores the canvas in instance and then builds the Level that
     * the draw routines use.
     */
    public GameCanvas() {
        this.setFullScreenMode(true);
        instance = this;
        this.level = new Level();
    }

    /**
     * Every screen switch goes through here: sceneStep is zeroed and the old screen is kept in
     * prevScreenState. Switching to the current screen overwrites prevScreenState with that same
     * screen.
     */
    public static void setScreen(byte screen) {
        sceneStep = 0;
        prevScreenState = screenState;
        screenState = screen;
    }

    /**
     * Queues the two scrolling tile layers (layers 10 and 11) and then runs the sparkle timer on
     * top of them. The title, story, intro, info page and credits screens share this backdrop.
     */
    private void drawBackdrop() {
        this.drawLayer1();
        this.drawLayer2();
        // At spawnTimer 10 the spawn point is picked; at 0 the spawn plays. drawSpawn resets
        // spawnTimer to 20 when its 6 frames end, so the cycle repeats.
        if (this.spawnTimer == 10) {
            this.spawnX = this.level.nextRandom(130);
            this.spawnY = this.level.nextRandom(139);
        }

        if (this.spawnTimer == 0) {
            this.drawSpawn(this.spawnX + 23, this.spawnY + 23);
        }

        if (this.spawnTimer > 0) {
            --this.spawnTimer;
        }

    }

    /**
     * Static title layout: the backdrop plus five images on layers 15..50, placed where drawStory
     * leaves them from step 187 on.
     */
    public void drawTitleScene() {
        this.drawBackdrop();
        DrawQueue.queueImage(75, 30, 204, 36, (byte) 0, 50);
        DrawQueue.queueImage(76, 115, 174, 36, (byte) 0, 40);
        DrawQueue.queueImage(77, 65, 145, 36, (byte) 0, 30);
        DrawQueue.queueImage(78, 13, 163, 36, (byte) 0, 30);
        DrawQueue.queueImage(74, 0, 320, 36, (byte) 0, 15);
    }

    /**
     * Shows one thanks line centred on x 88. On the eleventh paint, when sceneStep passes 10, it
     * asks the MIDlet to exit.
     */
    private void drawThanks(Graphics graphics) {
        graphics.setFont(smallFont);
        String[] lines = new String[]{"Спасибо за Игру!"};

        for (int i = 0; i < lines.length; ++i) {
            DrawQueue.queueText((byte) 4, lines[i], 88, 60 + i * 20, 16 | 1, 16777215, 1);
        }

        ++sceneStep;
        if (sceneStep > 10) {
            GameMIDlet.exitApp();
        }

    }

    /**
     * Main menu: the camera is moved to the origin, then a black fill, the title scene, the
     * highlight sweep and a pair of arrows near y 216 are drawn, and the caption of the entry in
     * sceneStep goes on top.
     */
    private void drawMainMenu(Graphics graphics) {
        TileMap.setCamera(0, 0);
        this.fillBackground(graphics, 0);
        this.drawTitleScene();
        this.drawBlink();
        this.drawCursor(117, 216, 1, 101);
        graphics.setFont(mediumFont);
        DrawQueue.queueRegion(60, 62, 216, this.captionRects[sceneStep], 36, (byte) 0, 100);
    }

    /**
     * A highlight image sweeps right to left through four x positions on ticks 0..3. Nothing shows
     * until the tick wraps after 21, so one sweep plays every 22 frames.
     */
    private void drawBlink() {
        byte[] offsets = new byte[]{108, 93, 80, 67};
        if (this.blinkTick <= 3) {
            DrawQueue.queueImage(58, offsets[this.blinkTick], 215, 36, (byte) 0, 101);
        }

        this.blinkTick = (byte) (this.blinkTick > 20 ? 0 : this.blinkTick + 1);
    }

    /**
     * Draws arrow image 117 at x,y and, with flag 1, a mirrored copy about 71 px to its left. On
     * frames where animFrame % 3 is not 0, each arrow sits 1 px further out, which gives a small
     * bounce over the 10-frame loop.
     */
    private void drawCursor(int x, int y, int flag, int layer) {
        if (flag == 1) {
            DrawQueue.queueImage(117, this.animFrame % 3 == 0 ? x - 71 : x - 72, y, 36, (byte) 1, layer);
        }

        DrawQueue.queueImage(117, this.animFrame % 3 == 0 ? x : x + 1, y, 36, (byte) 0, layer);
        this.animFrame = (byte) (this.animFrame > 8 ? 0 : this.animFrame + 1);
    }

    /**
     * In-game sound overlay centred on x,y, which is the layout centre plus the camera. It draws
     * the full panel, the header caption and one label with the current value picked by
     * soundOption.
     */
    private void drawSoundSettings(Graphics graphics, int x, int y) {
        graphics.setFont(smallFont);
        this.drawPanel(x - 51, y + 56, 4, 9000);
        DrawQueue.queueRegion(60, x - 26, y - 28, this.captionRects[3], 36, (byte) 0, 9100);
        String[] labels = new String[]{"Звук"};
        String[] values = new String[]{"Да", "Нет"};

        for (int i = 0; i < labels.length; ++i) {
            DrawQueue.queueText((byte) 4, labels[i], x - 30, y + 10 + 30 * i, 36, 16777215, 9100);
            DrawQueue.queueText((byte) 4, values[this.soundOption], x + 10, y + 10 + 30 * i, 36, 16777215, 9100);
        }

        // Applying soundEnabled on every frame makes a toggle audible at once.
        if (soundEnabled) {
            MidiPlayer.playTrack(0);
        } else {
            MidiPlayer.stopAll();
        }

    }

    /**
     * Paged in-game help: four helpLines per page, with the page number in sceneStep and blinking
     * arrows on each side that still has pages.
     */
    private void drawHelpMenu(Graphics graphics, int x, int y) {
        graphics.setFont(smallFont);
        this.pageCount = (helpLines.length - 1) / 4 + 1;
        if (sceneStep >= this.pageCount || sceneStep < 0) {
            // Wraps a page number that is out of range by one turn: -1 becomes (-1 + 4) % 4 = 3,
            // and 5 becomes 9 % 4 = 1.
            sceneStep = (sceneStep + this.pageCount) % this.pageCount;
        }

        this.drawPanel(x - 51, y + 56, 4, 9000);
        int firstIndex = sceneStep * 4;
        DrawQueue.queueRegion(60, x - 26, y - 28, this.captionRects[2], 36, (byte) 0, 9100);

        for (int k = 0; k < 4 && firstIndex + k < helpLines.length; ++k) {
            DrawQueue.queueText((byte) 4, helpLines[firstIndex + k], x, y - 22 + k * 15, 17, 16777215, 9100);
        }

        if (sceneStep != 0) {
            DrawQueue.queueText((byte) 4, "<<", x - 1, y + 40, 24, this.blinkOn ? 16777215 : 16711680, 9100);
        }

        if (sceneStep != this.pageCount - 1) {
            DrawQueue.queueText((byte) 4, ">>", x + 1, y + 40, 20, this.blinkOn ? 16777215 : 16711680, 9100);
        }

        this.blinkOn = !this.blinkOn;
    }

    /**
     * In-game menu over the level, placed relative to the camera. rects holds x offsets (row 0)
     * and y offsets (row 1) for the five slide frames, and frame n draws panel piece n. Once open
     * it shows four captions with the cursor on row sceneStep, 20 px apart.
     */
    private void drawGameMenu(Graphics graphics, int x, int y) {
        byte[][] rects = new byte[][]{
            {-2, -5, -11, -25, -51}, {15, 23, 33, 56, 56}
        };
        if (!this.exitingMenu) {
            if (this.slideStep < 5) {
                this.drawPanel(x + 88 + rects[0][this.slideStep], y + 110 + rects[1][this.slideStep], this.slideStep, 9000);
            } else {
                this.drawPanel(x + 88 + rects[0][4], y + 110 + rects[1][4], 4, 9000);
                DrawQueue.queueRegion(60, x + 68, y + 80, this.captionRects[10], 36, (byte) 0, 9100);
                DrawQueue.queueRegion(60, x + 68, y + 100, this.captionRects[2], 36, (byte) 0, 9100);
                DrawQueue.queueRegion(60, x + 68, y + 120, this.captionRects[3], 36, (byte) 0, 9100);
                DrawQueue.queueRegion(60, x + 68, y + 140, this.captionRects[11], 36, (byte) 0, 9100);
                this.drawCursor(x + 54, y + 80 + sceneStep * 20, 0, 9100);
            }
        } else if (this.slideStep < 5) {
            this.drawPanel(x + 88 + rects[0][4 - this.slideStep], y + 110 + rects[1][4 - this.slideStep], 4 - this.slideStep, 9000);
        } else {
            // Reaching frame 5 of the slide-out runs the action. exitingMenu is cleared so the
            // menu opens normally on the next visit.
            this.slideStep = 0;
            this.exitingMenu = false;
            switch (sceneStep) {
                case 0:
                    this.scrollOffset = 0;
                    setScreen(GAMEPLAY);
                    break;
                case 1:
                    this.scrollOffset = 0;
                    setScreen(GAME_HELP);
                    this.pendingReturn = true;
                    break;
                case 2:
                    this.scrollOffset = 0;
                    this.pendingReturn = true;
                    setScreen(SOUND_SETTINGS);
                    break;
                case 3:
                    this.scrollOffset = 0;
                    setScreen(BACK_TO_MENU);
            }
        }

        // Once open, slideStep cycles 6..10, which keeps it at 5 or above without overflowing the
        // byte. After an action it is left at 1, so a later return replays the slide from piece 1.
        this.slideStep = (byte) (this.slideStep >= 10 ? 6 : this.slideStep + 1);
    }

    /**
     * Fills the full 240x320 area from the current origin, so callers that translated the Graphics
     * get the fill shifted by that translation.
     */
    public void fillBackground(Graphics graphics, int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, 240, 320);
    }

    /**
     * Moves the camera to the origin and calls openDialogue with text id 223 on every frame this
     * screen is painted, passing the values 2 and 7 unchanged.
     */
    private void drawEnding() {
        TileMap.setCamera(0, 0);
        this.level.openDialogue(223, 2, 7);
    }

    /**
     * Tiles image 98 in a 3x3 grid of 128 px cells (384x384), enough to cover the view at any
     * offset in the wrap range. The grid drifts 1 px left and 1 px down per frame, and jumping
     * back one whole cell at the limit leaves the pattern in place.
     */
    private void drawLayer1() {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                DrawQueue.queueImage(98, this.layer1X + 128 * j, this.layer1Y + 128 * i, 20, (byte) 0, 10);
            }
        }

        if (this.layer1X <= -128) {
            this.layer1X = 0;
        }

        if (this.layer1Y >= 0) {
            this.layer1Y = -128;
        }

        --this.layer1X;
        ++this.layer1Y;
    }

    /**
     * The same grid with image 97 on layer 11, moving 3 px per frame. Because 128 is not a
     * multiple of 3, the offsets reach -129 and +1 before the wrap checks reset them.
     */
    private void drawLayer2() {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                DrawQueue.queueImage(97, this.layer2X + 128 * j, this.layer2Y + 128 * i, 20, (byte) 0, 11);
            }
        }

        if (this.layer2X <= -128) {
            this.layer2X = 0;
        }

        if (this.layer2Y >= 0) {
            this.layer2Y = -128;
        }

        this.layer2X -= 3;
        this.layer2Y += 3;
    }

    /**
     * Reduces the angle with % 360, then reads the 10-degree table mirrored around 90 for 0..180,
     * or mirrored around 270 and negated for 181..359. Example: sin(30) reads trigTable[9 - 60/10]
     * = trigTable[3] = 500, and sin(1290) uses 210 and gives -trigTable[9 - 6] = -500. Angles
     * round down to the table step, and the code expects a non-negative angle; the orb angles stay
     * above 700.
     */
    public int sin(int angle) {
        return 180 - angle % 360 >= 0 ? this.trigTable[9 - Math.abs(90 - angle % 360) / 10] : this.trigTable[9 - Math.abs(270 - angle % 360) / 10] * -1;
    }

    /**
     * Splits angle % 360 into four ranges: up to 90 reads the table backwards, from 270 up reads
     * it forwards by angle % 90, 91..180 reads it forwards and negates, and 181..269 reads it
     * backwards and negates. Example: cos(210) has 210 % 90 = 30, so it returns -trigTable[9 - 3]
     * = -866; cos(300) returns trigTable[3] = 500.
     */
    public int cos(int angle) {
        if (90 - angle % 360 >= 0 || angle % 360 - 270 >= 0) {
            return 90 - angle % 360 >= 0 ? this.trigTable[9 - angle % 360 / 10] : this.trigTable[angle % 360 % 90 / 10];
        } else {
            return 180 - angle % 360 >= 0 ? this.trigTable[(angle % 360 - 90) / 10] * -1 : this.trigTable[9 - angle % 360 % 90 / 10] * -1;
        }
    }

    /**
     * Six-frame sparkle drawn while spawnTimer is 0. rectIndex makes the region grow and shrink
     * through sizes 5, 16, 23, 23, 16, 5 while offsets move it from the spawn point to 26 px left
     * and down. The last frame restarts spawnTimer at 20.
     */
    private void drawSpawn(int x, int y) {
        byte[][] rects = new byte[][]{
            {0, 18, 5, 5}, {0, 0, 16, 16}, {16, 0, 23, 23}
        };
        byte[] rectIndex = new byte[]{0, 1, 2, 2, 1, 0};
        byte[][] offsets = new byte[][]{
            {0, -11, -18, -20, -25, -26}, {0, 11, 18, 20, 25, 26}
        };
        DrawQueue.queueRegion(100, x + offsets[0][this.spawnIndex], y + offsets[1][this.spawnIndex], rects[rectIndex[this.spawnIndex]], 36, (byte) 0, 12);
        ++this.spawnIndex;
        if (this.spawnIndex >= rectIndex.length) {
            this.spawnIndex = 0;
            this.spawnTimer = 20;
        }
    }

    /**
     * Draws three orbs circling x,y for story step phase, then advances their angles and radius.
     */
    private void drawOrbs(int x, int y, int phase) {
        byte[][] rects = new byte[][]{
            {0, 0, 12, 12}, {0, 12, 12, 12}, {12, 0, 12, 12}, {12, 12, 12, 12}, {24, 0, 12, 12}, {24, 12, 12, 12}
        };
        // Each offset is cos or sin (scaled by 1000) times the radius, divided back by 1000. At
        // the start orb 0 is at 210 degrees with radius 80: x = -866*80/1000 = -69 and y =
        // -500*80/1000 = -40, since integer division truncates toward zero.
        this.orbX[0] = this.cos(this.orbAngle[0]) * this.orbRadius / 1000;
        this.orbY[0] = this.sin(this.orbAngle[0]) * this.orbRadius / 1000;
        this.orbX[1] = this.cos(this.orbAngle[1]) * this.orbRadius / 1000;
        this.orbY[1] = this.sin(this.orbAngle[1]) * this.orbRadius / 1000;
        this.orbX[2] = this.cos(this.orbAngle[2]) * this.orbRadius / 1000;
        this.orbY[2] = this.sin(this.orbAngle[2]) * this.orbRadius / 1000;
        // phase % 2 alternates each orb between its two frames. The orbs use region pairs 0/1, 2/3
        // and 4/5 on layers 50, 40 and 30.
        DrawQueue.queueRegion(99, x + this.orbX[0], y + this.orbY[0], rects[phase % 2], 36, (byte) 0, 50);
        DrawQueue.queueRegion(99, x + this.orbX[1], y + this.orbY[1], rects[phase % 2 + 2], 36, (byte) 0, 40);
        DrawQueue.queueRegion(99, x + this.orbX[2], y + this.orbY[2], rects[phase % 2 + 4], 36, (byte) 0, 30);

        // All orbs turn 10 degrees per frame in the same direction, which keeps the 120-degree
        // spacing.
        for (int i = 0; i < this.orbAngle.length; ++i) {
            this.orbAngle[i] -= 10;
        }

        // The radius falls 2 per frame from 80 and reaches 0 after 40 frames. It is then set to 8
        // with the angles restored, and orbReset holds it there.
        if (!this.orbReset) {
            this.orbRadius -= 2;
            if (this.orbRadius <= 0) {
                this.orbRadius = 8;
                this.orbAngle = new int[]{1290, 1410, 1170};
                this.orbReset = true;
            }
        }

        // At phase 80 the orbs collapse to the centre with fresh angles. From 81 on the radius
        // grows 4 per frame and reaches 120 at phase 110, the last phase drawStory passes.
        if (phase == 80) {
            this.orbRadius = 0;
            this.orbAngle = new int[]{1290, 1410, 1170};
        }

        if (phase > 80) {
            this.orbRadius += 4;
        }

    }

    /**
     * Plays the opening animation as a timeline on sceneStep, one step per paint: orbs for steps
     * 0..110, the backdrop from 40, then images sliding through fixed frame tables until they
     * settle at 187 in the drawTitleScene layout. Each window indexes its table with sceneStep
     * minus the window's start, so a window must be no longer than its table.
     */
    private void drawStory() {
        short[] frameX = new short[]{-116, -107, -86, -54, -7, 26, 28, 30, 32, 34, 60, 97, 137, 200};
        short[] frameY = new short[]{200, 168, 148, 102, 66, 42, 40, 38, 36, 34, -2, -52, -104, -116};
        short[] slotY1 = new short[]{0, 13, 34, 81, 116, 144, 154, 156, 158, 160, 162, 193, 241, 293, 321};
        short[] slotY2 = new short[]{321, 301, 281, 233, 197, 240, 166, 164, 162, 160, 158, 128, 74, 13, 0};
        short[] pathY = new short[]{364, 338, 295, 218, 166, 164, 162, 160, 158, 103, 46, 9, 0};
        short[] pathX = new short[]{0, 10, 49, 119, 162, 164, 166, 168, 170, 224, 297, 340, 364};
        short[][] posTable = new short[][]{
            {-116, -112, -33, -3, 26, 28, 30}, {321, 293, 242, 190, 178, 240, 174}, {0, 9, 63, 112, 141, 143, 145}
        };
        short[] offsets = new short[]{-31, -22, -3, 13};
        if (sceneStep <= 110) {
            this.drawOrbs(82, 110, sceneStep);
        }

        if (sceneStep >= 40) {
            this.drawBackdrop();
        }

        // From step 113 image 74 is drawn at the bottom edge of the 320-high view, but it is
        // skipped on 114, 116 and 118 so it flickers in.
        if (sceneStep >= 113 && sceneStep != 114 && sceneStep != 116 && sceneStep != 118) {
            DrawQueue.queueImage(74, TileMap.cameraX, TileMap.cameraY + 320, 36, (byte) 0, 15);
        }

        // Full-screen rectangles on these single steps give short flashes, two or three for each
        // group of images that arrives.
        if (sceneStep == 126 || sceneStep == 128 || sceneStep == 147 || sceneStep == 149 || sceneStep == 166 || sceneStep == 168 || sceneStep == 181 || sceneStep == 183 || sceneStep == 185) {
            DrawQueue.queueRect((byte) 1, 0, 0, 240, 320, true, 20, 16777215, 20);
        }

        // Steps 120..133 use all 14 table entries. For example step 125 reads index 5, which
        // places image 83 at 42 and image 75 at 26.
        if (sceneStep >= 120 && sceneStep < frameX.length + 120) {
            DrawQueue.queueImage(83, frameY[sceneStep - 120], 204, 36, (byte) 0, 50);
            DrawQueue.queueImage(75, frameX[sceneStep - 120], 204, 36, (byte) 0, 50);
        }

        // Steps 140..153 read indexes 0..13 of the 15-entry slot tables; the next window,
        // 160..172, reads 0..12.
        if (sceneStep >= 140 && sceneStep < 154) {
            DrawQueue.queueImage(86, 115, slotY2[sceneStep - 140], 36, (byte) 0, 40);
            DrawQueue.queueImage(76, 115, slotY1[sceneStep - 140], 36, (byte) 0, 40);
        }

        if (sceneStep >= 160 && sceneStep < 173) {
            DrawQueue.queueImage(87, 65, slotY2[sceneStep - 160], 36, (byte) 0, 30);
            DrawQueue.queueImage(77, 65, slotY1[sceneStep - 160], 36, (byte) 0, 30);
        }

        // Steps 180..186 read the seven columns of posTable, one position set per image.
        if (sceneStep >= 180 && sceneStep < 187) {
            DrawQueue.queueImage(75, posTable[0][sceneStep - 180], 204, 36, (byte) 0, 50);
            DrawQueue.queueImage(76, 115, posTable[1][sceneStep - 180], 36, (byte) 0, 40);
            DrawQueue.queueImage(77, 65, posTable[2][sceneStep - 180], 36, (byte) 0, 30);
        }

        if (sceneStep >= 187) {
            DrawQueue.queueImage(75, 30, 204, 36, (byte) 0, 50);
            DrawQueue.queueImage(76, 115, 174, 36, (byte) 0, 40);
            DrawQueue.queueImage(77, 65, 145, 36, (byte) 0, 30);
        }

        // Image 78 slides through four x positions on steps 187..190 and rests at 13 from step 191
        // on.
        if (sceneStep >= 187 && sceneStep < 191) {
            DrawQueue.queueImage(78, offsets[sceneStep - 187], 163, 36, (byte) 0, 30);
        }

        if (sceneStep >= 191) {
            DrawQueue.queueImage(78, 13, 163, 36, (byte) 0, 30);
        }

        // After step 250 the story ends by itself; soft left in keyPressed skips to the menu
        // earlier.
        ++sceneStep;
        if (sceneStep > 250) {
            sceneStep = 0;
            setScreen(MAIN_MENU);
        }

    }

    /**
     * Shared by the three splash screens and the translation screen. The switch picks the image
     * and fill colour; the screen is drawn for seven frames, and on the eighth KEY_0 is fed to
     * keyPressed, which moves to the next screen in the chain.
     */
    private void drawSplash(Graphics graphics, int code) {
        Image image = null;
        int color = 0;
        switch (code) {
            case SPLASH_1:
                color = 16777215;
                image = DrawQueue.loadImage(119);
                break;
            case SPLASH_2:
                color = 16777215;
                image = DrawQueue.loadImage(118);
                break;
            case SPLASH_3:
                color = 16777215;
                image = DrawQueue.loadImage(118);
                // Both place ids are set to 11, the first id that placeNames covers, before any
                // place is loaded.
                this.level.placeId = 11;
                this.level.previousPlaceId = 11;
                break;
            case TRANSLATION:
                // The loading runs on the translation screen's second frame, when sceneStep is 1
                // before the increment: content.dat fills textLines, the splash images are
                // released and the story and title images are loaded. keyPressed will not leave
                // this screen until sceneStep passes 1, so the story cannot start first.
                if (sceneStep == 1) {
                    loadTexts("content.dat");
                    DrawQueue.releaseImage(118);
                    DrawQueue.releaseImage(119);
                    DrawQueue.loadImage(74);
                    DrawQueue.loadImage(75);
                    DrawQueue.loadImage(76);
                    DrawQueue.loadImage(77);
                    DrawQueue.loadImage(83);
                    DrawQueue.loadImage(86);
                    DrawQueue.loadImage(87);
                    DrawQueue.loadImage(99);
                    DrawQueue.loadImage(97);
                    DrawQueue.loadImage(98);
                    DrawQueue.loadImage(100);
                    DrawQueue.loadImage(78);
                }
        }

        ++sceneStep;
        if (sceneStep < 8) {
            this.fillBackground(graphics, color);
            if (image != null) {
                // Anchor 1|2 is Graphics.HCENTER|VCENTER, which centres the image on 88,110.
                graphics.drawImage(image, 88, 110, 1 | 2);
            }
        } else {
            this.keyPressed(KEY_0);
        }

    }

    /**
     * Called once per frame. It sets the default font, runs the branch for screenState and finally
     * draws the queued sprites.
     */
    protected void paint(Graphics graphics) {
        graphics.setFont(bigFont);
        // Clearing hidden here lets the next hideNotify stop the music again.
        if (this.hidden) {
            this.hidden = false;
        }

        // Each branch either draws straight to graphics or queues into DrawQueue. flushSprites
        // draws the queue at the end, above anything drawn directly in the branch.
        switch (screenState) {
            case SPLASH_1:
                this.drawSplash(graphics, SPLASH_1);
                break;
            case SPLASH_2:
                this.drawSplash(graphics, SPLASH_2);
                break;
            case SPLASH_3:
                this.drawSplash(graphics, SPLASH_3);
                break;
            case STORY:
                this.fillBackground(graphics, 0);
                DrawQueue.queueImage(3, 0, 320, 36, (byte) 0, 9000);
                MidiPlayer.playTrack(0);
                this.drawStory();
                break;
            case PLACE_LOADING:
                this.fillBackground(graphics, 0);
                this.drawPlaceLoading(graphics);
                break;
            case MAIN_MENU:
                this.fillBackground(graphics, 0);
                this.drawMainMenu(graphics);
                break;
            case GAME_MENU:
                this.level.draw(graphics);
                this.drawGameMenu(graphics, TileMap.cameraX, TileMap.cameraY);
                break;
            case SOUND_MENU:
                graphics.translate(-TileMap.cameraX, -TileMap.cameraY);
                this.fillBackground(graphics, 0);
                this.drawSoundMenu(graphics);
                break;
            case INFO_MENU:
                this.fillBackground(graphics, 0);
                this.drawInfoMenu(graphics);
                break;
            case CREDITS:
                this.fillBackground(graphics, 0);
                this.drawCredits(graphics);
                break;
            case GAMEPLAY:
                // tick runs before draw, so each frame shows the state after that tick.
                this.level.tick();
                this.level.draw(graphics);
                ++gameTicks;
                if (this.pauseRequested) {
                    // Setting screenState directly leaves sceneStep and prevScreenState as they
                    // were, unlike setScreen.
                    screenState = PAUSE;
                }
                break;
            case GAME_OVER:
                this.fillBackground(graphics, 0);
                this.drawGameOver(graphics);
                break;
            case PAUSE:
                graphics.setColor(16777215);
                // Anchor 16|1 is Graphics.TOP|HCENTER, centring the word on x 88.
                graphics.drawString("Пауза", 88, 110, 16 | 1);
                this.pauseRequested = false;
                break;
            case DIALOGUE:
                // While the ending flag is set, the level is neither drawn nor moved, so only the
                // text window shows.
                if (!Level.endingReached) {
                    this.level.draw(graphics);
                    this.level.map.moveObjects();
                    this.level.map.queueObjects();
                }

                // y is the bottom edge of the 320-high view; the box pieces, label and text are
                // placed upward from it.
                this.drawTextWindow(graphics, TileMap.cameraX, TileMap.cameraY + 320, 4);
                break;
            case SCREEN_13:
            case SCREEN_17:
            case SCREEN_22:
            default:
                break;
            case IRIS:
                // The level is drawn and its objects and effects advance on each frame while the
                // iris overlay plays over it.
                this.level.draw(graphics);
                this.level.moveObjects();
                this.level.ageEffects();
                this.drawIris(graphics);
                break;
            case WIPE:
                this.drawWipe(graphics);
                break;
            case PLACE_BANNER:
                this.handleLocationEvent(graphics);
                this.level.draw(graphics);
                break;
            case ENDING:
                this.fillBackground(graphics, 0);
                this.drawEnding();
                break;
            case THANKS:
                this.fillBackground(graphics, 0);
                this.drawThanks(graphics);
                break;
            case TRANSLATION:
                this.drawSplash(graphics, TRANSLATION);
                graphics.setColor(16711680);
                graphics.drawString("Перевод Nordwind", 88, 110, 16 | 1);
                break;
            case BACK_TO_MENU:
                this.fillBackground(graphics, 0);
                this.drawBackToMenu(graphics);
                break;
            case INTRO_TEXT:
                this.drawIntroText(graphics);
                break;
            case CHARACTER_INFO:
                this.drawCharacterInfo(graphics);
                break;
            case ABOUT_GAME:
                this.drawAboutGame(graphics);
                break;
            case CONTROLS:
                this.drawControls(graphics);
                break;
            case GAME_HELP:
                this.level.draw(graphics);
                this.drawHelpMenu(graphics, TileMap.cameraX + 88, TileMap.cameraY + 110);
                break;
            case LOADING_BAR:
                this.fillBackground(graphics, 0);
                this.drawLoadingBar(graphics);
                break;
            case SOUND_SETTINGS:
                this.level.draw(graphics);
                this.drawSoundSettings(graphics, TileMap.cameraX + 88, TileMap.cameraY + 110);
        }

        // Runs on every screen, including the ones that queue nothing.
        this.flushSprites(graphics);
    }

    /**
     * Waits for the place-name banner, which returns true after its 14 frames. It then applies the
     * event rules for the current place and switches to gameplay; paint draws the level under the
     * banner meanwhile.
     */
    private void handleLocationEvent(Graphics graphics) {
        if (this.drawPlaceName(graphics)) {
            switch (this.level.placeId) {
                case 11:
                    // Each event id in eventId fires only when its flag in eventFlags is unset.
                    // Some cases set the flag here so they fire once.
                    if (Level.eventFlags[0][1] != 1) {
                        this.level.eventId = 0;
                        this.level.eventRunning = true;
                    }
                    break;
                case 12:
                    if (Level.eventFlags[10][0] == 1 && Level.eventFlags[10][1] != 1) {
                        this.level.eventId = 17;
                        this.level.eventRunning = true;
                    }
                    break;
                case 14:
                    // At place 14 both checks run in order, so while eventFlags[1][0] is unset
                    // event 5 replaces event 2. For example, a first visit from place 16 starts
                    // event 5 and sets the flag, and a later arrival from 16 starts event 2.
                    if (this.level.previousPlaceId == 16) {
                        this.level.eventId = 2;
                        this.level.eventRunning = true;
                    }

                    if (Level.eventFlags[1][0] != 1) {
                        this.level.eventId = 5;
                        this.level.eventRunning = true;
                        Level.eventFlags[1][0] = 1;
                    }
                    break;
                case 19:
                    if (Level.eventFlags[6][0] != 1) {
                        this.level.eventId = 10;
                        this.level.eventRunning = true;
                        Level.eventFlags[6][0] = 1;
                    }
                    break;
                case 29:
                    if (Level.eventFlags[28][1] == 1) {
                        this.level.eventId = 24;
                        this.level.eventRunning = true;
                    }
                    break;
                default:
                    break;
            }

            setScreen(GAMEPLAY);
        }

    }

    /**
     * Game-over screen. The party figures appear on frames 1..4 through queueAppearEffect; from
     * frame 5 static regions of image 44 replace them, one per member for party sizes 1 to 3.
     * Three captions sit below with the cursor on row sceneStep, 28 px apart to match the captions
     * at 115, 143 and 171.
     */
    private void drawGameOver(Graphics graphics) {
        byte[][] rects = new byte[][]{
            {7, 27, 42, 31}, {0, 0, 32, 27}, {32, 0, 32, 24}
        };
        TileMap.setCamera(0, 0);
        this.fillBackground(graphics, 0);
        graphics.setFont(mediumFont);
        DrawQueue.queueImage(45, 39, 75, 36, (byte) 0, 100);
        DrawQueue.queueImage(45, 88, 75, 36, (byte) 1, 100);
        if (this.revealStep > 0 && this.revealStep < 5) {
            if (this.level.partySize == 1) {
                this.level.heroes[Level.activeHero].queueAppearEffect(68, 56, this.revealStep);
            }

            if (this.level.partySize == 2) {
                this.level.heroes[Level.activeHero].queueAppearEffect(48, 45, this.revealStep);
                this.level.heroes[Level.activeHero].queueAppearEffect(68, 56, this.revealStep);
            }

            if (this.level.partySize == 3) {
                this.level.heroes[Level.activeHero].queueAppearEffect(88, 45, this.revealStep);
                this.level.heroes[Level.activeHero].queueAppearEffect(48, 45, this.revealStep);
                this.level.heroes[Level.activeHero].queueAppearEffect(68, 56, this.revealStep);
            }
        }

        if (this.revealStep >= 5) {
            if (this.level.partySize == 1) {
                DrawQueue.queueRegion(44, 61, 67, rects[0], 36, (byte) 0, 110);
            }

            if (this.level.partySize == 2) {
                DrawQueue.queueRegion(44, 54, 62, rects[1], 36, (byte) 0, 110);
                DrawQueue.queueRegion(44, 61, 67, rects[0], 36, (byte) 0, 110);
            }

            if (this.level.partySize == 3) {
                DrawQueue.queueRegion(44, 92, 57, rects[2], 36, (byte) 0, 110);
                DrawQueue.queueRegion(44, 54, 62, rects[1], 36, (byte) 0, 110);
                DrawQueue.queueRegion(44, 61, 67, rects[0], 36, (byte) 0, 110);
            }
        }

        this.drawCursor(39, 115 + sceneStep * 28, 0, 9100);
        DrawQueue.queueRegion(60, 62, 115, this.captionRects[0], 36, (byte) 0, 10);
        DrawQueue.queueRegion(60, 62, 143, this.captionRects[11], 36, (byte) 0, 10);
        DrawQueue.queueRegion(60, 62, 171, this.captionRects[5], 36, (byte) 0, 10);
        // revealStep stops at 6 so the static figures stay. Frame 0 draws no figures.
        ++this.revealStep;
        if (this.revealStep >= 6) {
            this.revealStep = 6;
        }

    }

    /**
     * Calls stepNewGame once per paint, so a new game is prepared one step per frame. At
     * newGameProgress 3 the bar is 3*240/5 = 144 px wide.
     */
    private void drawLoadingBar(Graphics graphics) {
        // The bar width scales newGameProgress over 5 steps to 240 px. Once stepNewGame reports
        // done it moves to place loading (screen 1) and clears the counter for next time.
        DrawQueue.queueRect((byte) 1, TileMap.cameraX, TileMap.cameraY + 180, this.level.newGameProgress * 240 / 5, 2, true, 36, 65280, 9000);
        if (this.level.stepNewGame()) {
            setScreen(PLACE_LOADING);
            this.level.newGameProgress = 0;
        }

    }

    /**
     * Draws the same bar as drawLoadingBar without advancing any loading step.
     */
    private void drawNewGameProgress(Graphics graphics) {
        DrawQueue.queueRect((byte) 1, TileMap.cameraX, TileMap.cameraY + 180, this.level.newGameProgress * 240 / 5, 2, true, 36, 65280, 9000);
    }

    /**
     * The camera goes to the origin first, so the camera-relative bar lands at a fixed screen
     * spot. At placeLoadProgress 4 it is 4*240/6 = 160 px wide.
     */
    private void drawPlaceLoading(Graphics graphics) {
        TileMap.setCamera(0, 0);
        // This bar scales over 6 steps; when stepLoadPlace is done, the view is centred near the
        // active entry before screen 14.
        DrawQueue.queueRect((byte) 1, TileMap.cameraX, TileMap.cameraY + 180, this.level.placeLoadProgress * 240 / 6, 2, true, 36, 16711680, 9000);
        if (this.level.stepLoadPlace()) {
            // The camera is centred through the map on the point 8 px right of and 4 px above the
            // active hero, and then the iris reveal starts.
            TileMap.cameraX = this.level.map.centredCameraX(this.level.heroes[Level.activeHero].x + 8);
            TileMap.cameraY = this.level.map.centredCameraY(this.level.heroes[Level.activeHero].y - 4);
            setScreen(IRIS);
            this.level.placeLoadProgress = 0;
        }
    }

    /**
     * Draws a full-width 20 px band at the layout's vertical centre with the place name over it
     * (layers 5001 and 5002), one banner step per call.
     */
    public boolean drawPlaceName(Graphics graphics) {
        // Three frames slide the name in from 140 px right, eight hold it at the centre and three
        // slide it out to 140 px left.
        short[] offsets = new short[]{140, 90, 40, 0, 0, 0, 0, 0, 0, 0, 0, -40, -90, -140};
        DrawQueue.queueRect((byte) 1, TileMap.cameraX, TileMap.cameraY + 110 - 10, 240, 20, true, 20, 5853482, 5001);
        // placeNames is indexed by placeId-11, so location ids must start at 11. The banner slides
        // in from the right, holds, then slides out. drawPlaceName returns true once all 14
        // offsets are done.
        DrawQueue.queueText((byte) 4, placeNames[this.level.placeId - 11], TileMap.cameraX + 88 + offsets[this.bannerStep], TileMap.cameraY + 110 - 10, 16 | 1, 16777215, 5002);
        // bannerStep is reset when the banner ends, so the next place starts from the first
        // offset.
        ++this.bannerStep;
        if (this.bannerStep >= offsets.length) {
            this.bannerStep = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows region 0 for four frames and region 1 for two, a six-frame blink that loops.
     */
    public void drawContinueMarker(Graphics graphics, int x, int y) {
        byte[][] rects = new byte[][]{
            {0, 0, 12, 13}, {13, 0, 12, 12}
        };
        byte[] frames = new byte[]{0, 0, 0, 0, 1, 1};
        DrawQueue.queueRegion(73, x, y, rects[frames[this.continueMarkerFrame]], 36, (byte) 0, 9000);
        ++this.continueMarkerFrame;
        if (this.continueMarkerFrame >= frames.length) {
            this.continueMarkerFrame = 0;
        }
    }

    /**
     * Reads a text table from a resource at the jar root: a signed short count, then for each line
     * a short byte length and that many UTF-8 bytes. The result replaces textLines, which
     * drawTextWindow and keyPressed index by textId.
     */
    public static void loadTexts(String name) {
        DataInputStream input = new DataInputStream("".getClass().getResourceAsStream("/" + name));
        // textLines is cleared first, so after a failed read it is either null or an array whose
        // slots from the failure onward are null.
        textLines = null;

        try {
            // count, then each line as a length-prefixed UTF-8 block
            short count = input.readShort();
            textLines = new String[count];

            for (int i = 0; i < count; ++i) {
                byte[] bytes = new byte[input.readShort()];
                input.readFully(bytes);
                textLines[i] = new String(bytes, "UTF-8");
            }

            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // picks the text colour for the current dialogue line
    public void updateTextColor() {
        // Maps textId to one of three colours: ids in this outer list get one colour, the four ids
        // in the inner test get another, and every other id the default. drawTextWindow calls this
        // every frame and uses textColor right away.
        if (textId != 17 && textId != 35 && textId != 61 && textId != 78
                && textId != 77 && textId != 82 && textId != 86 && textId != 93
                && textId != 96 && textId != 97 && textId != 98 && textId != 99
                && textId != 101 && textId != 102 && textId != 116 && textId != 118
                && textId != 119 && textId != 135 && textId != 141 && textId != 142
                && textId != 143 && textId != 148 && textId != 151 && textId != 158
                && textId != 164 && textId != 180 && textId != 184 && textId != 185
                && textId != 195 && textId != 196 && textId != 206 && textId != 208
                && textId != 216 && textId != 223 && textId != 224 && textId != 225) {
            if (textId != 84 && textId != 144 && textId != 149 && textId != 150) {
                textColor = 16777215;
            } else {
                textColor = 16717591;
            }
        } else {
            textColor = 16771584;
        }

    }

    /**
     * Dialogue window driven by sceneStep and textDone. Steps 0..count-1 play the opening pieces;
     * after that the text is typed into the full box as two lines of charsPerPage characters, with
     * the label, optional portrait and continue marker. When keyPressed sets textDone and zeroes
     * sceneStep, the pieces play backwards and the screen returns to gameplay, or to the main menu
     * after the ending. Callers pass count 4, the index of the full box.
     */
    private void drawTextWindow(Graphics graphics, int x, int y, int count) {
        this.updateTextColor();
        if (!textDone) {
            if (sceneStep < count) {
                DrawQueue.queueWideRegion(63, x + this.boxOffsets[sceneStep][0], y + this.boxOffsets[sceneStep][1], this.boxRects[sceneStep], 36, (byte) 0, 5000);
                // Holding typedChars at 0 keeps typing from starting before the box is open.
                typedChars = 0;
            } else {
                // One more character per frame, capped at 36 so both lines can fill.
                typedChars = (byte) Math.min(++typedChars, charsPerPage * 2);
                int length = textLines[textId].length();
                if (portraitIndex != -1) {
                    this.drawPortrait(x + 14, y - 65, portraitIndex);
                }

                DrawQueue.queueWideRegion(63, x + this.boxOffsets[4][0], y + this.boxOffsets[4][1], this.boxRects[4], 36, (byte) 0, 5000);
                DrawQueue.queueRegion(64, x + 14, y - 50, this.labelRects[labelIndex], 36, (byte) 0, 5000);
                graphics.setFont(mediumFont);
                // First visible line: from pageIndex*18, at most 18 characters, cut to the typed
                // count and the text length. With length 50, pageIndex 0 and typedChars 25, it
                // shows characters 0..17.
                DrawQueue.queueText((byte) 4, textLines[textId].substring(Math.min(pageIndex * charsPerPage, length), Math.min(length, pageIndex * charsPerPage + Math.min(typedChars, charsPerPage))), x + 14, y - 48, 4 | 16, textColor, 5001);
                // The second line shows once the first is full and a next line exists. (length +
                // 17) / 18 is the line count, so length 50 gives 3 lines with index 2 the last. It
                // shows typedChars - 18 characters, so typedChars 25 gives characters 18..24.
                if (typedChars >= 18 && pageIndex < (length + charsPerPage - 1) / charsPerPage - 1) {
                    DrawQueue.queueText((byte) 4, textLines[textId].substring(Math.min((pageIndex + 1) * charsPerPage, length), Math.min(length, (pageIndex + 1) * charsPerPage + Math.min(typedChars - charsPerPage, charsPerPage))), x + 14, y - 28, 4 | 16, textColor, 5001);
                }

                this.drawContinueMarker(graphics, x + 163, y - 1);
            }
        } else if (sceneStep < count) {
            // The closing animation plays the box pieces in reverse: index count-sceneStep runs 4,
            // 3, 2, 1 as sceneStep goes 0..3.
            DrawQueue.queueWideRegion(63, x + this.boxOffsets[count - sceneStep][0], y + this.boxOffsets[count - sceneStep][1], this.boxRects[count - sceneStep], 36, (byte) 0, 5000);
        } else {
            // Reaching this point means the closing animation has finished.
            if (Level.endingReached) {
                setScreen(MAIN_MENU);
                Level.endingReached = false;
            } else {
                setScreen(GAMEPLAY);
            }

            textDone = false;
            pageIndex = 0;
            // eventStep is zeroed only when no event is running; a running event keeps its step.
            if (!this.level.eventRunning) {
                this.level.eventStep = 0;
            }

            // Only these values of lastTalkedObject, together with eventRunning being false, pass 2
            // instead of 7.
            if (this.level.lastTalkedObject == 6 && !this.level.eventRunning) {
                this.level.map.setObjectState(this.level.lastTalkedObject, (byte) 2);
            } else {
                this.level.map.setObjectState(this.level.lastTalkedObject, (byte) 7);
            }
        }

        // While text is shown sceneStep cycles 5..10, staying above count and above the value 4
        // that keyPressed needs before it accepts a press.
        sceneStep = sceneStep > 10 ? 5 : sceneStep + 1;
    }

    /**
     * Ten portrait regions of image 50; index comes from portraitIndex and must be 0..9.
     */
    public void drawPortrait(int x, int y, int index) {
        short[][] rects = new short[][]{
            {0, 0, 29, 33}, {30, 0, 30, 33}, {61, 0, 25, 33}, {87, 0, 33, 33}, {122, 0, 33, 33},
            {0, 34, 35, 36}, {38, 34, 28, 31}, {67, 34, 35, 34}, {102, 38, 31, 32}, {134, 35, 31, 35}
        };
        DrawQueue.queueWideRegion(50, x, y, rects[index], 36, (byte) 0, 5000);
    }

    // grows black squares row after row until the screen is covered
    private void drawWipe(Graphics graphics) {
        // eventRunning is cleared on every wipe frame, so no event is marked running when the next
        // screen starts.
        this.level.eventRunning = false;
        graphics.translate(-TileMap.cameraX, -TileMap.cameraY);
        // While row 0 is younger than cellLimit, every cell of every row is queued on layer 500.
        // Once it reaches the limit, the next screen is chosen instead.
        if (this.rowAge[0] < this.cellLimit) {
            for (int i = 0; i < this.rowCount; ++i) {
                for (int j = 0; j < this.columnCount; ++j) {
                    // Each cell is a square centred in its grid cell with side min(2*age,
                    // cellSize). With cellSize 30, age 7 gives a 14 px square starting 7 px before
                    // the centre, and age 15 or more fills the 30 px cell.
                    DrawQueue.queueRect((byte) 1, TileMap.cameraX + this.cellSize / 2 + j * this.cellSize - (this.rowAge[i] > this.cellSize / 2 ? this.cellSize / 2 : this.rowAge[i]), TileMap.cameraY + this.cellSize / 2 + i * this.cellSize - (this.rowAge[i] > this.cellSize / 2 ? this.cellSize / 2 : this.rowAge[i]), this.rowAge[i] * 2 > this.cellSize ? this.cellSize : this.rowAge[i] * 2, this.rowAge[i] * 2 > this.cellSize ? this.cellSize : this.rowAge[i] * 2, true, 20, 0, 500);
                }
            }
        } else {
            // Zero or negative health on the active entry leads to screen 8, and column 12 of
            // each heroRecords row is restored from column 10. Otherwise the flag picks screen 18
            // or place loading, screen 1.
            if (this.level.heroes[Level.activeHero].health <= 0) {
                setScreen(GAME_OVER);
                this.level.storeHeroRecords();

                for (int i = 0; i < Level.heroRecords.length; ++i) {
                    Level.heroRecords[i][12] = Level.heroRecords[i][10];
                }
            } else if (Level.endingReached) {
                setScreen(ENDING);
            } else {
                setScreen(PLACE_LOADING);
            }

            // Every row age is cleared so the next wipe starts from empty cells.
            for (int i = 0; i < this.rowCount; ++i) {
                this.rowAge[i] = 0;
            }
        }

        ++this.rowAge[0];

        // A row starts ageing one frame after the row above it passes rowDelay. This is a cascade,
        // not a single timer.
        for (int i = 0; i < this.rowAge.length - 1; ++i) {
            if (this.rowAge[i] > this.rowDelay) {
                ++this.rowAge[i + 1];
            }
        }

    }

    /**
     * Queues four arcs of a 300 px circle around the layout centre, one per quarter starting at 0,
     * 90, 180 and 270 degrees. For frame n each spans (10 - n) * 9 degrees: 90 at n 0, 45 at n 5
     * and 9 at n 9. After 10 frames it switches to the place banner.
     */
    private void drawIris(Graphics graphics) {
        // drawIris uses the last rowAge slot as its own 10-frame counter and clears it when done.
        // drawWipe resets the whole array, so the two screens must not run at the same time.
        if (this.rowAge[this.rowAge.length - 1] < 10) {
            for (int i = 0; i < 4; ++i) {
                DrawQueue.queueArc((byte) 2, TileMap.cameraX - 150 + 88, TileMap.cameraY - 150 + 110, 300, 300, 90 * i, (10 - this.rowAge[this.rowAge.length - 1]) * 9, true, 20, 0, 9999);
            }
        } else {
            setScreen(PLACE_BANNER);
            this.rowAge[this.rowAge.length - 1] = 0;
        }

        ++this.rowAge[this.rowAge.length - 1];
    }

    /**
     * Scrolls introTexts upward 1 px per frame under the header caption, over the backdrop.
     */
    private void drawIntroText(Graphics graphics) {
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[6], 36, (byte) 0, 50);

        for (int i = 0; i < introTexts.length; ++i) {
            if (200 + i * 17 - this.scrollOffset > 30 && 200 + i * 17 - this.scrollOffset <= 185) {
                DrawQueue.queueText((byte) 4, introTexts[i], 88, 200 + i * 17 - this.scrollOffset, 16 | 1, 16777215, 50);
            }
        }

        // The fill is drawn directly, so although it comes after the queuing it lands under the
        // sprites that flushSprites draws later.
        this.fillBackground(graphics, 0);
        ++this.scrollOffset;
        // The loop length, 35*17 + 200 = 795 frames, lets the last line pass the top before the
        // scroll restarts.
        if (this.scrollOffset >= introTexts.length * 17 + 200) {
            this.scrollOffset = 0;
        }

    }

    /**
     * Three pages, one per hero, chosen by sceneStep 0..2. Each page shows a picture and a name,
     * then either a scrolling biography or, with showHelpDetail set, that hero's part of
     * skillTexts. infoScroll is shared by the three pages, and keyPressed zeroes it on a page
     * change.
     */
    private void drawCharacterInfo(Graphics graphics) {
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[7], 36, (byte) 0, 50);
        switch (sceneStep) {
            case 0:
                DrawQueue.queueImage(75, 29, 120, 36, (byte) 0, 50);
                DrawQueue.queueText((byte) 4, "К", 40, 40, 20, 65526, 50);
                DrawQueue.queueText((byte) 4, "а", 40, 55, 20, 65526, 50);
                DrawQueue.queueText((byte) 4, "й", 40, 70, 20, 65526, 50);
                if (!this.showHelpDetail) {
                    for (int i = 0; i < hero1Texts.length; ++i) {
                        // First-page lines start at y 200 and show only in the band 125 < y <= 185
                        // below the picture, centred on x 88.
                        if (200 + i * 17 - this.infoScroll > 125 && 200 + i * 17 - this.infoScroll <= 185) {
                            DrawQueue.queueText((byte) 4, hero1Texts[i], 88, 200 + i * 17 - this.infoScroll, 16 | 1, 16777215, 50);
                        }
                    }

                    ++this.infoScroll;
                    if (this.infoScroll >= hero1Texts.length * 17 + 200) {
                        this.infoScroll = 0;
                    }
                } else {
                    for (int i = 0; i < 5; ++i) {
                        DrawQueue.queueText((byte) 4, skillTexts[i], 5, 130 + i * 15, 20, 16777215, 50);
                    }
                }
                break;
            case 1:
                DrawQueue.queueImage(76, 111, 164, 36, (byte) 0, 50);
                DrawQueue.queueText((byte) 4, "Р ю", 125, 45, 20, 65526, 50);
                if (!this.showHelpDetail) {
                    for (int j = 0; j < hero2Texts.length; ++j) {
                        // The other two pages start at y 180, use the band 40 < y <= 175 with
                        // left-aligned text, and restart at length*15 + 180 frames.
                        if (180 + j * 17 - this.infoScroll > 40 && 180 + j * 17 - this.infoScroll <= 175) {
                            DrawQueue.queueText((byte) 4, hero2Texts[j], 5, 180 + j * 17 - this.infoScroll, 20, 16777215, 50);
                        }
                    }

                    ++this.infoScroll;
                    if (this.infoScroll >= hero2Texts.length * 15 + 180) {
                        this.infoScroll = 0;
                    }
                } else {
                    for (int j = 5; j < 13; ++j) {
                        DrawQueue.queueText((byte) 4, skillTexts[j], 5, 33 + (j - 5) * 16, 20, 16777215, 50);
                    }
                }
                break;
            case 2:
                DrawQueue.queueRegion(77, 111, 191, 20, 0, 63, 144, 36, (byte) 0, 50);
                DrawQueue.queueText((byte) 4, "Л у", 128, 30, 20, 65526, 50);
                if (!this.showHelpDetail) {
                    for (int k = 0; k < hero3Texts.length; ++k) {
                        if (180 + k * 17 - this.infoScroll > 40 && 180 + k * 17 - this.infoScroll <= 175) {
                            DrawQueue.queueText((byte) 4, hero3Texts[k], 5, 180 + k * 17 - this.infoScroll, 20, 16777215, 50);
                        }
                    }

                    ++this.infoScroll;
                    if (this.infoScroll >= hero3Texts.length * 15 + 180) {
                        this.infoScroll = 0;
                    }
                } else {
                    for (int k = 13; k < 20; ++k) {
                        DrawQueue.queueText((byte) 4, skillTexts[k], 5, 33 + (k - 13) * 16, 20, 16777215, 50);
                    }
                }
        }

        // Drawn directly, so the fill ends up under the queued text and pictures.
        this.fillBackground(graphics, 0);
    }

    private void drawAboutGame(Graphics graphics) {
        this.fillBackground(graphics, 0);
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[8], 36, (byte) 0, 50);
        switch (sceneStep) {
            case 0:
                DrawQueue.queueRegion(112, 63, 61, 0, 0, 50, 14, 36, (byte) 0, 50);
                DrawQueue.queueRegion(112, 56, 59, 50, 14, 50, 14, 36, (byte) 0, 49);
                DrawQueue.queueImage(113, 49, 57, 36, (byte) 0, 48);

                for (int i = 0; i < 6; ++i) {
                    DrawQueue.queueText((byte) 4, aboutTexts[i], 8, 80 + i * 15, 20, 16777215, 50);
                }
                break;
            case 1:
                // Four copies of the same region, 7 px apart.
                for (int i = 0; i < 4; ++i) {
                    DrawQueue.queueRegion(112, 71 + i * 7, 61, 45, 42, 13, 12, 36, (byte) 0, 50);
                }

                for (int i = 6; i < 14; ++i) {
                    DrawQueue.queueText((byte) 4, aboutTexts[i], 8, 80 + (i - 6) * 15, 20, 16777215, 50);
                }
                break;
            case 2:
                DrawQueue.queueRegion(112, 66, 61, 0, 42, 45, 7, 36, (byte) 0, 45);
                DrawQueue.queueRegion(112, 69, 60, 0, 49, 35, 5, 36, (byte) 0, 46);
                DrawQueue.queueRegion(112, 69, 60, 0, 54, 15, 5, 36, (byte) 0, 47);

                for (int i = 14; i < 20; ++i) {
                    DrawQueue.queueText((byte) 4, aboutTexts[i], 8, 80 + (i - 14) * 15, 20, 16777215, 50);
                }
                break;
            case 3:
                DrawQueue.queueRegion(95, 76, 61, 0, 35, 17, 17, 36, (byte) 0, 50);
                DrawQueue.queueRegion(95, 63, 59, 54, 5, 12, 12, 36, (byte) 0, 50);
                DrawQueue.queueRegion(95, 94, 59, 36, 18, 12, 12, 36, (byte) 0, 50);

                for (int i = 20; i < 24; ++i) {
                    DrawQueue.queueText((byte) 4, aboutTexts[i], 8, 80 + (i - 20) * 15, 20, 16777215, 50);
                }
                break;
            case 4:
                DrawQueue.queueImage(22, 56, 61, 36, (byte) 0, 50);
                DrawQueue.queueImage(80, 78, 61, 36, (byte) 0, 50);
                DrawQueue.queueImage(21, 103, 61, 36, (byte) 0, 50);

                // This page starts at row 1 (i - 23), one row lower than the other pages.
                for (int i = 24; i < 27; ++i) {
                    DrawQueue.queueText((byte) 4, aboutTexts[i], 8, 80 + (i - 23) * 15, 20, 16777215, 50);
                }
        }

    }

    /**
     * Static page: the header caption and nine lines centred on x 88, 15 px apart from y 28, over
     * the backdrop.
     */
    private void drawControls(Graphics graphics) {
        this.fillBackground(graphics, 0);
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[9], 36, (byte) 0, 50);

        for (int i = 0; i < controlTexts.length; ++i) {
            DrawQueue.queueText((byte) 4, controlTexts[i], 88, 28 + i * 15, 16 | 1, 16777215, 50);
        }

    }

    /**
     * Static page: the header caption and five lines centred on x 88, 15 px apart from y 40, over
     * the backdrop.
     */
    private void drawCredits(Graphics graphics) {
        this.fillBackground(graphics, 0);
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[4], 36, (byte) 0, 50);

        for (int i = 0; i < creditTexts.length; ++i) {
            DrawQueue.queueText((byte) 4, creditTexts[i], 88, 40 + i * 15, 16 | 1, 16777215, 50);
        }

    }

    /**
     * Builds the menu panel from pieces of image 61. Index 0..4 are the growing frames of the
     * slide-in, with 4 the full panel; any other index draws nothing.
     */
    private void drawPanel(int x, int y, int index, int layer) {
        switch (index) {
            case 0:
            case 1:
            case 2:
                DrawQueue.queueWideRegion(61, x, y, this.panelRects[index], 36, (byte) 0, layer);
                break;
            // Frame 3: a mirrored edge (transform 1), one 13 px middle piece at +19 and the edge
            // again at +32 = 19 + 13, so the pieces meet.
            case 3:
                DrawQueue.queueWideRegion(61, x, y, this.panelRects[3], 36, (byte) 1, layer);
                DrawQueue.queueWideRegion(61, x + 19, y - 1, this.panelRects[4], 36, (byte) 0, layer);
                DrawQueue.queueWideRegion(61, x + 32, y, this.panelRects[3], 36, (byte) 0, layer);
                break;
            // Full panel: an edge, five middle pieces at +19 to +71, then the closing edge at +84
            // = 19 + 5*13.
            case 4:
                DrawQueue.queueWideRegion(61, x, y, this.panelRects[3], 36, (byte) 1, layer);

                for (int k = 0; k < 5; ++k) {
                    DrawQueue.queueWideRegion(61, x + 19 + 13 * k, y - 1, this.panelRects[4], 36, (byte) 0, layer);
                }

                DrawQueue.queueWideRegion(61, x + 84, y, this.panelRects[3], 36, (byte) 0, layer);
        }

    }

    /**
     * Same slide-in and slide-out as drawGameMenu, but at fixed screen positions over the title
     * scene on layers 60 and 70. When the slide-out ends it either goes back (backRequested) or
     * opens the page for the selected row.
     */
    private void drawInfoMenu(Graphics graphics) {
        this.drawTitleScene();
        byte[][] rects = new byte[][]{
            {-2, -5, -11, -25, -51}, {15, 23, 33, 56, 56}
        };
        if (!this.exitingInfoMenu) {
            if (this.infoSlideStep < 5) {
                this.drawPanel(88 + rects[0][this.infoSlideStep], 110 + rects[1][this.infoSlideStep], this.infoSlideStep, 60);
            } else {
                this.drawPanel(88 + rects[0][4], 110 + rects[1][4], 4, 60);
                DrawQueue.queueRegion(60, 68, 80, this.captionRects[6], 36, (byte) 0, 70);
                DrawQueue.queueRegion(60, 68, 100, this.captionRects[7], 36, (byte) 0, 70);
                DrawQueue.queueRegion(60, 68, 120, this.captionRects[8], 36, (byte) 0, 70);
                DrawQueue.queueRegion(60, 68, 140, this.captionRects[9], 36, (byte) 0, 70);
                this.drawCursor(54, 80 + sceneStep * 20, 0, 70);
            }
        } else if (this.infoSlideStep < 5) {
            this.drawPanel(88 + rects[0][4 - this.infoSlideStep], 110 + rects[1][4 - this.infoSlideStep], 4 - this.infoSlideStep, 60);
        } else {
            this.infoSlideStep = 0;
            this.exitingInfoMenu = false;
            if (this.backRequested) {
                // pendingReturn, left by the game menu, sends back to the game menu and is cleared
                // once used.
                if (this.pendingReturn) {
                    setScreen(GAME_MENU);
                    this.pendingReturn = false;
                } else {
                    setScreen(MAIN_MENU);
                }

                this.backRequested = false;
            } else {
                // Rows 0..3 open the intro text, character info, about and controls pages, each
                // with scrollOffset zeroed.
                switch (sceneStep) {
                    case 0:
                        this.scrollOffset = 0;
                        setScreen(INTRO_TEXT);
                        break;
                    case 1:
                        this.scrollOffset = 0;
                        setScreen(CHARACTER_INFO);
                        this.showHelpDetail = false;
                        break;
                    case 2:
                        this.scrollOffset = 0;
                        setScreen(ABOUT_GAME);
                        break;
                    case 3:
                        this.scrollOffset = 0;
                        setScreen(CONTROLS);
                }
            }
        }

        this.infoSlideStep = (byte) (this.infoSlideStep >= 10 ? 6 : this.infoSlideStep + 1);
    }

    /**
     * Main-menu sound screen. paint has already translated by the negative camera, so the text
     * positions add the camera back. Music follows soundEnabled every frame, so a toggle is heard
     * at once.
     */
    private void drawSoundMenu(Graphics graphics) {
        this.fillBackground(graphics, 0);
        this.drawBackdrop();
        graphics.setFont(smallFont);
        DrawQueue.queueRegion(60, 62, 24, this.captionRects[3], 36, (byte) 0, 50);
        String[] labels = new String[]{"Звук"};
        String[] values = new String[]{"Да", "Нет"};

        for (int i = 0; i < labels.length; ++i) {
            DrawQueue.queueText((byte) 4, labels[i], 70 + TileMap.cameraX, 90 + 30 * i + TileMap.cameraY, 16 | 1, 16777215, 50);
            DrawQueue.queueText((byte) 4, values[this.soundOption], 110 + TileMap.cameraX, 90 + 30 * i + TileMap.cameraY, 16 | 1, 16777215, 50);
        }

        if (soundEnabled) {
            MidiPlayer.playTrack(0);
        } else {
            MidiPlayer.stopAll();
        }

    }

    /**
     * Screens -3, -2 and -1 advance on any key, and drawSplash sends key 48 after eight
     * frames, so the splash chain runs by itself: -3 to -2 to -1 to 20, then to 0 once sceneStep
     * passes 1.
     */
    public void keyPressed(int key) {
        // keyHeld is set on any press and cleared in keyReleased.
        keyHeld = true;
        switch (screenState) {
            case SPLASH_1:
                setScreen(SPLASH_2);
                break;
            case SPLASH_2:
                setScreen(SPLASH_3);
                break;
            case SPLASH_3:
                DrawQueue.releaseImage(25);
                setScreen(TRANSLATION);
                break;
            case STORY:
                switch (key) {
                    case KEY_SOFT_LEFT:
                        setScreen(MAIN_MENU);
                        break;
                }
                break;
            case GAMEPLAY:
                // The level sees every key before the soft keys are checked, so it also receives
                // the soft keys.
                this.level.pressKey(key);
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        this.slideStep = 0;
                        setScreen(GAME_MENU);
                        break;
                    case KEY_SOFT_LEFT:
                        setScreen(PAUSE);
                        // soundOption 0 means sound on. Only then is the music stopped here; the
                        // PAUSE handler or showNotify restarts it.
                        if (soundOption == 0) {
                            MidiPlayer.stopAll();
                        }
                }
                break;
            // The six main menu entries are laid out horizontally: left and right wrap over 0..5,
            // and each move resets blinkTick so the highlight sweep restarts.
            case MAIN_MENU:
                switch (key) {
                    case KEY_SOFT_LEFT:
                    case KEY_FIRE:
                    case KEY_5:
                        switch (sceneStep) {
                            // Entry 0 loads the save and goes to place loading; entry 1 goes to
                            // the new-game loading bar. Both first release the title and story
                            // images that the translation screen loaded.
                            case 0:
                                this.loadGame();
                                DrawQueue.releaseImage(74);
                                DrawQueue.releaseImage(75);
                                DrawQueue.releaseImage(77);
                                DrawQueue.releaseImage(76);
                                DrawQueue.releaseImage(83);
                                DrawQueue.releaseImage(86);
                                DrawQueue.releaseImage(87);
                                DrawQueue.releaseImage(99);
                                DrawQueue.releaseImage(97);
                                DrawQueue.releaseImage(100);
                                DrawQueue.releaseImage(98);
                                DrawQueue.releaseImage(78);
                                setScreen(PLACE_LOADING);
                                break;
                            case 1:
                                DrawQueue.releaseImage(74);
                                DrawQueue.releaseImage(75);
                                DrawQueue.releaseImage(77);
                                DrawQueue.releaseImage(76);
                                DrawQueue.releaseImage(83);
                                DrawQueue.releaseImage(86);
                                DrawQueue.releaseImage(87);
                                DrawQueue.releaseImage(99);
                                DrawQueue.releaseImage(97);
                                DrawQueue.releaseImage(100);
                                DrawQueue.releaseImage(98);
                                DrawQueue.releaseImage(78);
                                setScreen(LOADING_BAR);
                                break;
                            case 2:
                                setScreen(INFO_MENU);
                                break;
                            case 3:
                                setScreen(SOUND_MENU);
                                break;
                            case 4:
                                setScreen(CREDITS);
                                break;
                            case 5:
                                // Entry 5 stops and closes all music before the thanks screen
                                // exits the app.
                                MidiPlayer.stopAll();
                                MidiPlayer.closeAll();
                                setScreen(THANKS);
                        }
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        sceneStep = sceneStep == 5 ? 0 : sceneStep + 1;
                        blinkTick = 0;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        sceneStep = sceneStep == 0 ? 5 : sceneStep - 1;
                        blinkTick = 0;
                }
                break;
            case GAME_MENU:
                switch (key) {
                    case KEY_SOFT_LEFT:
                    case KEY_FIRE:
                    case KEY_5:
                        // Select only starts the slide-out; drawGameMenu acts on sceneStep when it
                        // ends.
                        this.exitingMenu = true;
                        this.slideStep = 0;
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        sceneStep = sceneStep == 3 ? 0 : sceneStep + 1;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        sceneStep = sceneStep == 0 ? 3 : sceneStep - 1;
                }
                break;
            // Shared by both sound screens. Back, right soft and 5 apply soundOption and return to
            // prevScreenState, the screen that opened them. Any direction or left soft toggles the
            // option between 0 and 1 and applies it at once.
            case SOUND_MENU:
            case SOUND_SETTINGS:
                switch (key) {
                    case KEY_BACK:
                    case KEY_SOFT_RIGHT:
                    case KEY_5:
                        if (soundOption == 1) {
                            soundEnabled = false;
                        } else {
                            soundEnabled = true;
                        }

                        setScreen(prevScreenState);
                        break;
                    case KEY_SOFT_LEFT:
                    case KEY_RIGHT:
                    case KEY_LEFT:
                    case KEY_DOWN:
                    case KEY_UP:
                    case KEY_2:
                    case KEY_4:
                    case KEY_6:
                    case KEY_8:
                        soundOption = soundOption == 0 ? 1 : 0;
                        if (soundOption == 1) {
                            soundEnabled = false;
                        } else {
                            soundEnabled = true;
                        }
                }
                break;
            // Rows 0..3 wrap vertically. Right soft backs out through the slide-out with sceneStep
            // cleared.
            case INFO_MENU:
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        sceneStep = 0;
                        this.infoSlideStep = 0;
                        // backRequested makes the slide-out go back (screen 3 or 2) instead of
                        // opening the selected entry.
                        this.backRequested = true;
                        this.exitingInfoMenu = true;
                        break;
                    case KEY_SOFT_LEFT:
                    case KEY_FIRE:
                    case KEY_5:
                        this.infoSlideStep = 0;
                        this.exitingInfoMenu = true;
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        sceneStep = sceneStep == 3 ? 0 : sceneStep + 1;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        sceneStep = sceneStep == 0 ? 3 : sceneStep - 1;
                }
                break;
            // Back returns to the screen that opened this one.
            case CREDITS:
            case INTRO_TEXT:
                switch (key) {
                    case KEY_BACK:
                    case KEY_SOFT_RIGHT:
                        setScreen(prevScreenState);
                        break;
                }
                break;
            // Row 0 reloads the save and loads its place, row 1 goes to the back-to-menu screen,
            // and row 2 stops the music and goes to the thanks screen.
            case GAME_OVER:
                switch (key) {
                    case KEY_SOFT_LEFT:
                    case KEY_FIRE:
                    case KEY_5:
                        switch (sceneStep) {
                            case 0:
                                this.loadGame();
                                setScreen(PLACE_LOADING);
                                break;
                            case 1:
                                setScreen(BACK_TO_MENU);
                                break;
                            case 2:
                                setScreen(THANKS);
                                MidiPlayer.stopAll();
                                MidiPlayer.closeAll();
                        }
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        // The game-over menu has three entries (0..2) and wraps.
                        sceneStep = sceneStep + 1 >= 3 ? 0 : sceneStep + 1;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        sceneStep = sceneStep - 1 <= -1 ? 2 : sceneStep - 1;
                }
                break;
            // Left soft resumes play and restarts the music when sound is on.
            case PAUSE:
                switch (key) {
                    case KEY_SOFT_LEFT:
                        setScreen(GAMEPLAY);
                        if (soundOption == 0) {
                            MidiPlayer.playTrack(0);
                        }
                        break;
                }
                break;
            case DIALOGUE:
                switch (key) {
                    case KEY_FIRE:
                    case KEY_5:
                        // Presses count only while text is not closing and after the box has
                        // opened and typing has begun (sceneStep above 4).
                        if (!textDone && sceneStep > 4) {
                            // While another line pair follows the current one, a press first jumps
                            // typedChars to the end of the first line and the next press turns two
                            // lines. Example, length 50 (3 lines): at pageIndex 0 the test 0 < 1
                            // holds, so presses go to 18 and then to pageIndex 2. There 2 < 1
                            // fails, so a press goes to 18 and the next sets textDone.
                            if (pageIndex < (textLines[textId].length() + charsPerPage - 1) / charsPerPage - 2) {
                                if (typedChars < 18) {
                                    typedChars = 18;
                                } else {
                                    pageIndex += 2;
                                    typedChars = 0;
                                }
                            } else if (typedChars < 18) {
                                typedChars = 18;
                            } else {
                                textDone = true;
                                sceneStep = 0;
                            }
                        }
                        break;
                }
                break;
            case SCREEN_13:
            case SCREEN_17:
            case BACK_TO_MENU:
            case SCREEN_22:
            default:
                break;
            // Also reached from the KEY_0 that drawSplash sends on frame 8.
            case TRANSLATION:
                if (sceneStep > 1) {
                    setScreen(STORY);
                }
                break;
            // Left and right change the hero page with wrap and reset the scroll and detail view;
            // up and down both toggle between biography and skills.
            case CHARACTER_INFO:
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        setScreen(INFO_MENU);
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        sceneStep = sceneStep == 2 ? 0 : sceneStep + 1;
                        this.infoScroll = 0;
                        this.showHelpDetail = false;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        sceneStep = sceneStep == 0 ? 2 : sceneStep - 1;
                        this.infoScroll = 0;
                        this.showHelpDetail = false;
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        this.showHelpDetail = !this.showHelpDetail;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        this.showHelpDetail = !this.showHelpDetail;
                }
                break;
            // The five about pages wrap over 0..4.
            case ABOUT_GAME:
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        setScreen(INFO_MENU);
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        sceneStep = sceneStep == 4 ? 0 : sceneStep + 1;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        sceneStep = sceneStep == 0 ? 4 : sceneStep - 1;
                }
                break;
            case CONTROLS:
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        setScreen(INFO_MENU);
                        break;
                }
                break;
            // Help pages stop at the first and last page here instead of wrapping. Right soft
            // returns to the screen that opened help.
            case GAME_HELP:
                switch (key) {
                    case KEY_SOFT_RIGHT:
                        setScreen(prevScreenState);
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        if (sceneStep < this.pageCount - 1) {
                            ++sceneStep;
                        }
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        if (sceneStep > 0) {
                            --sceneStep;
                        }
                }
        }

    }

    /**
     * keyHeld is cleared on every screen, but only gameplay passes the release to the level.
     */
    public void keyReleased(int key) {
        keyHeld = false;
        if (screenState == GAMEPLAY) {
            this.level.releaseKey();
        }

    }

    /**
     * Transition screen shown for about eleven frames. On its second frame it releases every
     * loaded image (releaseImagesExcept with an empty list), and at the end it clears
     * pendingReturn and opens the main menu.
     */
    private void drawBackToMenu(Graphics graphics) {
        TileMap.setCamera(0, 0);
        graphics.setFont(smallFont);
        DrawQueue.queueText((byte) 4, "Назад к опциям", 88, 110, 16 | 1, 16777215, 1);
        if (sceneStep == 1) {
            DrawQueue.releaseImagesExcept(new int[0]);
        }

        ++sceneStep;
        if (sceneStep > 10) {
            this.pendingReturn = false;
            setScreen(MAIN_MENU);
        }

    }

    /**
     * Sorts the frame's queued slots by layer and draws them in that order. Resetting count
     * empties the queue, so each paint rebuilds it from nothing.
     */
    private void flushSprites(Graphics graphics) {
        this.sortSprites();

        for (int i = 0; i < DrawQueue.count; ++i) {
            DrawQueue.drawSlot(graphics, DrawQueue.order[i]);
        }

        DrawQueue.count = 0;
    }

    // insertion sort of the queued sprites by their layer value
    private void sortSprites() {
        // Sorts the index array DrawQueue.order rather than the slots, keyed by layers. The strict
        // < keeps equal layers in queue order, so of two items on one layer the one queued later
        // is drawn on top. Example: layers 50, 10, 50 in order 0, 1, 2 become 1, 0, 2.
        for (int j = 1; j < DrawQueue.count; ++j) {
            if (DrawQueue.layers[DrawQueue.order[j]] < DrawQueue.layers[DrawQueue.order[j - 1]]) {
                int k = DrawQueue.order[j];
                int i = j - 1;

                do {
                    DrawQueue.order[i + 1] = DrawQueue.order[i];
                } while (--i >= 0 && DrawQueue.layers[k] < DrawQueue.layers[DrawQueue.order[i]]);

                DrawQueue.order[i + 1] = k;
            }
        }

    }

    /**
     * When the canvas is shown again, the music resumes if sound is on, and a paused game is
     * resumed and repainted.
     */
    public void showNotify() {
        if (soundOption == 0) {
            MidiPlayer.playTrack(0);
        }

        if (screenState == PAUSE) {
            setScreen(GAMEPLAY);
            this.repaint();
        }

    }

    /**
     * hidden makes the music stop only once per hide, until paint clears it. Gameplay is switched
     * to PAUSE, which does not tick the level.
     */
    public void hideNotify() {
        if (!this.hidden) {
            MidiPlayer.stopAll();
            this.hidden = true;
        }

        if (screenState == GAMEPLAY) {
            setScreen(PAUSE);
            this.repaint();
        }

    }

    /**
     * Removes the whole save store. Failures, including a store that does not exist yet, are only
     * printed.
     */
    public void deleteRecordStore() {
        try {
            RecordStore.deleteRecordStore("Atlantis");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens the save store and creates it if absent. On failure the error is printed and
     * recordStore keeps its previous value.
     */
    private void openRecordStore() {
        try {
            this.recordStore = RecordStore.openRecordStore("Atlantis", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the save as one record. heroRecords is refreshed from the level first, and the store
     * is deleted and recreated so the new record is the only one; in a fresh store it gets record
     * id 1, which loadGame reads. Write and add failures propagate to the caller, and the store is
     * closed either way.
     */
    public void saveGame() throws Exception {
        this.level.storeHeroRecords();
        this.deleteRecordStore();
        this.openRecordStore();
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytesOut);
        // Record layout, which loadGame must read in the same order and widths: five bytes (place,
        // previous place, party size, Level.m_m_aJBB, active hero), one byte per m_m_aWaBaB entry,
        // eventFlags row by row as bytes, then heroRecords row by row as shorts.
        output.writeByte(this.level.placeId);
        output.writeByte(this.level.previousPlaceId);
        output.writeByte(this.level.partySize);
        output.writeByte(Level.m_m_aJBB);
        output.writeByte(Level.activeHero);

        for (int i = 0; i < Level.m_m_aWaBaB.length; ++i) {
            output.writeByte(Level.m_m_aWaBaB[i]);
        }

        for (int i = 0; i < Level.eventFlags.length; ++i) {
            // The row width comes from row 1 for every row, so both tables are written as if
            // rectangular; the load loops use the same widths.
            for (int j = 0; j < Level.eventFlags[1].length; ++j) {
                output.writeByte(Level.eventFlags[i][j]);
            }
        }

        for (int i = 0; i < Level.heroRecords.length; ++i) {
            for (int j = 0; j < Level.heroRecords[1].length; ++j) {
                output.writeShort(Level.heroRecords[i][j]);
            }
        }

        byte[] bs = bytesOut.toByteArray();
        bytesOut.close();
        output.close();
        try {
            this.recordStore.addRecord(bs, 0, bs.length);
        } finally {
            this.recordStore.closeRecordStore();
        }
    }

    /**
     * Restores what saveGame wrote, reading record 1 field by field into the level and Level's
     * static tables. It returns true on success. On any failure it closes the store, prints the
     * error and returns false, and fields read before the failure keep their new values.
     */
    public boolean loadGame() {
        this.openRecordStore();

        try {
            // Record 1 is the one saveGame writes into a freshly recreated store. A missing store
            // or record ends in the catch, because openRecordStore creates an empty store.
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(this.recordStore.getRecord(1));
            DataInputStream input = new DataInputStream(bytesIn);
            bytesIn.close();
            input.close();
            this.level.placeId = input.readByte();
            this.level.previousPlaceId = input.readByte();
            this.level.partySize = input.readByte();
            Level.m_m_aJBB = input.readByte();
            Level.activeHero = input.readByte();

            for (int i = 0; i < Level.m_m_aWaBaB.length; ++i) {
                Level.m_m_aWaBaB[i] = input.readByte();
            }

            for (int i = 0; i < Level.eventFlags.length; ++i) {
                for (int j = 0; j < Level.eventFlags[1].length; ++j) {
                    Level.eventFlags[i][j] = input.readByte();
                }
            }

            for (int i = 0; i < Level.heroRecords.length; ++i) {
                for (int j = 0; j < Level.heroRecords[1].length; ++j) {
                    Level.heroRecords[i][j] = input.readShort();
                }
            }

            this.recordStore.closeRecordStore();
            return true;
        } catch (Exception ex) {
            try {
                this.recordStore.closeRecordStore();
            } catch (RecordStoreException closeEx) {
            }

            ex.printStackTrace();
            System.out.println("READ ERROR!");
            return false;
        }
    }
}

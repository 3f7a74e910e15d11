package tools;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import telderen.JLZH.main.GameTestRunner;

/** DrawString's line breaking: a character that does not fit starts the next line, the text's last one too. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawStringTest {

	@Test
	public void lastCharacterThatWrapsKeepsItsLine() {
		Font font = Font.getDefaultFont();
		DrawString ds = new DrawString(font, "一二三", 0, 0, font.charWidth('一') * 2, 100);
		assertEquals(2, ds.lineLimit());
	}
}

/*
 * Tests MessageBox, the tooltip adapter and ImageSupplier against real AWT windows owned by one
 * Frame, which is disposed after each test. settle() waits for the event queue, so the checks run
 * only after pending events have been handled. The tooltip test polls with time limits instead of
 * waiting a fixed time. Without them, its timing would depend on how fast the machine is.
 */
package discover.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

/** MessageBox, the tooltip and ImageSupplier in real windows (the tests run under Xvfb). */
public class WidgetsTest {

	private Frame frame = new Frame("WidgetsTest");

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * invokeAndWait returns only after every event queued before this empty task has been
	 * dispatched.
	 */
	private static void settle() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void messageBoxShowsTheMessageAtItsConstraintsAndOkDisposesIt() throws Exception {
		MessageBox box = new MessageBox(frame, "Aviso");
		box.show("Arquivo gravado.");
		settle();
		assertTrue(box.isShowing());
		assertEquals("Arquivo gravado.", box.txaMessage.getText());
		// These exact pixel bounds pin down the dialog's layout constraints.
		assertEquals(new Rectangle(6, 9, 350, 122), box.txaMessage.getBounds());
		assertEquals(new Rectangle(7, 139, 63, 24), box.btnOk.getBounds());

		// The ActionEvent goes straight to the button, without a real mouse click.
		box.btnOk.dispatchEvent(new ActionEvent(box.btnOk, ActionEvent.ACTION_PERFORMED, "btnOk"));
		settle();
		// A disposed window is no longer displayable.
		assertFalse(box.isDisplayable());
	}

	/**
	 * Returns the first window owned by the frame that is showing, or null if there is none.
	 */
	private Window tooltip() {
		Window[] owned = frame.getOwnedWindows();
		for (int i = 0; i < owned.length; i++)
			if (owned[i].isShowing())
				return owned[i];
		return null;
	}

	@Test
	public void tooltipShowsAfterItsDelayAndGoesWhenTheMouseLeaves() throws Exception {
		Label label = new Label("com dica");
		frame.add(label);
		frame.setBounds(50, 50, 200, 100);
		frame.setVisible(true);
		settle();
		TooltipMouseAdapter adapter = new TooltipMouseAdapter("Dica", 10000, frame);
		adapter.mouseEntered(new MouseEvent(label, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
		// After 800 ms the tooltip must not be showing yet.
		Thread.sleep(800);
		assertEquals(null, tooltip());
		// Polls every 50 ms for up to five seconds, so a slow machine does not fail the test.
		long limit = System.currentTimeMillis() + 5000;
		while (tooltip() == null && System.currentTimeMillis() < limit)
			Thread.sleep(50);
		Window shown = tooltip();
		assertTrue(shown != null);
		// The tooltip sits at the event's x offset of 5 from the label's left edge on screen.
		assertEquals(label.getLocationOnScreen().x + 5, shown.getLocationOnScreen().x);

		adapter.mouseExited(new MouseEvent(label, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 5, 5, 0, false));
		limit = System.currentTimeMillis() + 5000;
		// Leaving must dispose the tooltip within five seconds.
		while (shown.isDisplayable() && System.currentTimeMillis() < limit)
			Thread.sleep(50);
		assertFalse(shown.isDisplayable());
	}

	@Test
	public void imageSupplierLoadsAnImageAndRefusesWhatIsNotOne() throws Exception {
		// A 30 by 20 PNG is written to a temporary file and loaded through its file URL.
		File png = File.createTempFile("supplier", ".png");
		png.deleteOnExit();
		BufferedImage source = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		source.setRGB(3, 4, Color.red.getRGB());
		ImageIO.write(source, "png", png);
		Image image = ImageSupplier.getImage(png.toURI().toURL().toString(), frame);
		assertEquals(30, image.getWidth(null));
		assertEquals(20, image.getHeight(null));

		File text = File.createTempFile("supplier", ".txt");
		text.deleteOnExit();
		try (FileWriter out = new FileWriter(text)) {
			out.write("nao sou uma imagem");
		}
		// A text file with a .txt name must raise AWTException instead of returning an image.
		try {
			ImageSupplier.getImage(text.toURI().toURL().toString(), frame);
			fail();
		} catch (AWTException e) {
		}
	}
}

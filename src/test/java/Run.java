import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * One run of gui.main, driven as a user does: typing and clicking on the event thread, reading
 * what the window shows. gui keeps its state in statics, so there is one run a JVM.
 */
class Run {

	final Thread main = new Thread(() -> gui.main(new String[0]));
	JFrame frame;
	JButton begin;
	int n;

	Run() throws Exception {
		main.start();
		// main has stored its window once it sets the close operation.
		waitFor(() -> (frame = window()) != null);
		begin = find(JButton.class, "Zacznij");
	}

	private static JFrame window() {
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && "Randomized Select".equals(f.getTitle())
					&& ((JFrame) f).getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE)
				return (JFrame) f;
		return null;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(10);
		}
	}

	<T extends Component> T find(Class<T> type, String text) {
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(text)
					|| c instanceof JTextComponent && ((JTextComponent) c).getText().equals(text))
				return type.cast(c);
		}
		return fail("no " + text);
	}

	private <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : frame.getContentPane().getComponents())
			if (type.isInstance(c)) found.add(type.cast(c));
		return found;
	}

	void type(String field, String text) throws Exception {
		JTextComponent f = find(JTextComponent.class, field);
		SwingUtilities.invokeAndWait(() -> f.setText(text));
	}

	static void click(JButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	void generate(int size) throws Exception {
		type("Rozmiar danych", Integer.toString(size));
		click(find(JButton.class, "Generuj"));
		n = size;
	}

	/** Clicks "Dalej" once main waits for it again: an earlier click is lost. */
	void next() throws Exception {
		waitFor(() -> gui.stop);
		click(begin);
	}

	/** Types the statistic, "Zacznij", then "Dalej" until the status tells the end. */
	void select(int i) throws Exception {
		type("Statystyka", Integer.toString(i));
		click(begin);
		for (int clicks = 0; !(gui.stop && status().contains("(koniec)")); clicks++) {
			assertTrue(clicks < 10 * n, "no end after " + clicks + " clicks");
			next();
			waitFor(() -> gui.stop);
		}
	}

	/** The end of select: the status names i, its bar is red and every other bar is discarded (grey). */
	void assertSelected(int i) {
		String end = "(koniec), " + i + " statystyka to " + i;
		assertTrue(status().matches("Posortowane wzgledem \\d+ \\Q" + end + "\\E"), status());
		List<Panel> bars = all(Panel.class).subList(0, n);
		for (int j = 0; j < n; j++)
			assertEquals(j == i - 1 ? Color.red : new Color(190, 190, 190), bars.get(j).getBackground(), "bar " + j);
	}

	String status() {
		return all(Label.class).get(0).getText();
	}

	/** Label rows in the order gui adds them: 0 values, 1 sorted values, 2 indexes, 3 sorted indexes. */
	int[] row(int which) {
		List<Label> labels = all(Label.class).subList(1 + which * n, 1 + (which + 1) * n);
		return labels.stream().mapToInt(l -> Integer.parseInt(l.getText())).toArray();
	}
}

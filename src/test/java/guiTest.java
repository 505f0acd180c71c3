/*
 * Runs one Run through four tests that JUnit must execute in @Order sequence, since each test
 * continues from the window state the previous one left. The static run is created in start and
 * reused by all later tests, because gui keeps its state in statics and allows one run per JVM.
 * The tests check startup controls, data generation, selection of statistic I, and the final sort.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** One run of the program through its jobs in order: start, generate, select, sort. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class guiTest {

	static final int N = 20;
	static final int I = 5;
	static final int[] ONE_TO_N = IntStream.rangeClosed(1, N).toArray();
	/**
	 * Static because JUnit creates a new guiTest instance for each test method.
	 */
	static Run run;

	@Test @Order(1)
	void start() throws Exception {
		run = new Run();
		assertTrue(run.frame.isVisible());
		run.find(JButton.class, "Generuj");
		run.find(JTextField.class, "Statystyka");
		run.find(JTextField.class, "Rozmiar danych");
	}

	@Test @Order(2)
	void generate() throws Exception {
		// "Zacznij" twice before there is data leaves the window waiting for it.
		Run.click(run.begin);
		Run.click(run.begin);
		assertEquals("Zacznij", run.begin.getText());
		run.generate(N);
		// Generated values must be a permutation of 1..N, so sorting them gives ONE_TO_N.
		assertArrayEquals(ONE_TO_N, Arrays.stream(run.row(0)).sorted().toArray());
		assertArrayEquals(ONE_TO_N, run.row(2));
		assertFalse(run.find(JButton.class, "Generuj").isEnabled());
		// The size field is found by its text, N, which generate typed into it.
		assertFalse(run.find(JTextField.class, Integer.toString(N)).isEnabled());
	}

	@Test @Order(3)
	void select() throws Exception {
		run.select(I);
		run.assertSelected(I);
	}

	@Test @Order(4)
	void sort() throws Exception {
		// After select reaches its end, one more "Dalej" lets main sort and return; join waits at
		// most 20 seconds.
		run.next();
		run.main.join(20000);
		assertFalse(run.main.isAlive());
		assertArrayEquals(ONE_TO_N, run.row(1));
		assertFalse(run.begin.isEnabled());
	}
}

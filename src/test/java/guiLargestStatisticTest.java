import org.junit.jupiter.api.Test;

/** i = N takes the right-hand branch of random_select at every partition. */
class guiLargestStatisticTest {

	@Test
	void largestStatistic() throws Exception {
		Run run = new Run();
		run.generate(12);
		run.select(12);
		run.assertSelected(12);
	}
}

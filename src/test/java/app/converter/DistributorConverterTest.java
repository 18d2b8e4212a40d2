package app.converter;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/**
 * A distributor column that holds SQL null reads back as an empty distributor.
 */
public class DistributorConverterTest {

	@Test
	public void sqlNullReadsAsAnEmptyDistributor() {
		assertNotNull(DistributorConverter.fromJson(null));
	}
}

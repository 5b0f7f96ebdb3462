package valdavio.seiyedolsajedin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The rules under the screens: Persian shaping and the file checksum. */
public class RulesTest {

	@Test
	public void lettersTakeTheFormOfTheirPlaceInTheWord() {
		// initial, medial, final; Persian letters; a right-joining letter ends the joining inside a word
		assertEquals("\uFEE7\uFBFF\uFEE2", PersianReshape.reshape("نیم"));
		// Kaf initial 0xFB8E + 2, teh medial 0xFE95 + 3, alef final 0xFE8D + 1 ends the joining,
		// so beh stays isolated at 0xFE8F.
		assertEquals("\uFB90\uFE98\uFE8E\uFE8F", PersianReshape.reshape("کتاب"));
		assertEquals("\uFB58\uFEAA\uFEAD \uFB7C\uFB95\uFB8B", PersianReshape.reshape("پدر چگژ"));
		// Arabic kaf and yeh: 0xFED9 + 2 initial, 0xFEF1 + 1 final.
		assertEquals("\uFEDB\uFEF2", PersianReshape.reshape("كي"));
		// lam-alef, isolated and final
		assertEquals("\uFEFB \uFEB3\uFEFC\uFEE1 \uFEFB\u064E", PersianReshape.reshape("لا سلام لَا"));
		// a mark stays and doesn't break the joining
		assertEquals("\uFE91\u064E\uFEE6", PersianReshape.reshape("بَن"));
		// tags, digits and Latin pass unchanged and end the joining
		assertEquals("<b>\uFE8F</b>\uFE8F 12 a\uFE8F", PersianReshape.reshape("<b>ب</b>ب 12 aب"));
	}

	@Test
	public void checksumIsTheFilesHexMd5OrMd5bad() throws Exception {
		File file = File.createTempFile("md5", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		// Lowercase hex of the MD5 of the three bytes abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Function.MD5Hex(file.getPath()));
		assertEquals("md5bad", Function.MD5Hex(file.getPath() + ".missing"));
	}
}

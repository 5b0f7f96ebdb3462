package valdavio.seiyedolsajedin;

/**
 * Turns Persian and Arabic letters into their contextual presentation forms
 */
public class PersianReshape {

	/*
	 * letter, isolated form, number of forms: 4 joins on both sides, 2 only on its right, 1 not at all.
	 * The final, initial and medial forms follow the isolated one.
	 */
	private static final int[][] FORMS = {
		{0x0621, 0xFE80, 1}, {0x0622, 0xFE81, 2}, {0x0623, 0xFE83, 2}, {0x0624, 0xFE85, 2},
		{0x0625, 0xFE87, 2}, {0x0626, 0xFE89, 4}, {0x0627, 0xFE8D, 2}, {0x0628, 0xFE8F, 4},
		{0x0629, 0xFE93, 2}, {0x062A, 0xFE95, 4}, {0x062B, 0xFE99, 4}, {0x062C, 0xFE9D, 4},
		{0x062D, 0xFEA1, 4}, {0x062E, 0xFEA5, 4}, {0x062F, 0xFEA9, 2}, {0x0630, 0xFEAB, 2},
		{0x0631, 0xFEAD, 2}, {0x0632, 0xFEAF, 2}, {0x0633, 0xFEB1, 4}, {0x0634, 0xFEB5, 4},
		{0x0635, 0xFEB9, 4}, {0x0636, 0xFEBD, 4}, {0x0637, 0xFEC1, 4}, {0x0638, 0xFEC5, 4},
		{0x0639, 0xFEC9, 4}, {0x063A, 0xFECD, 4}, {0x0641, 0xFED1, 4}, {0x0642, 0xFED5, 4},
		{0x0643, 0xFED9, 4}, {0x0644, 0xFEDD, 4}, {0x0645, 0xFEE1, 4}, {0x0646, 0xFEE5, 4},
		{0x0647, 0xFEE9, 4}, {0x0648, 0xFEED, 2}, {0x0649, 0xFEEF, 2}, {0x064A, 0xFEF1, 4},
		{0x067E, 0xFB56, 4}, {0x0686, 0xFB7A, 4}, {0x0698, 0xFB8A, 2}, {0x06A9, 0xFB8E, 4},
		{0x06AF, 0xFB92, 4}, {0x06CC, 0xFBFC, 4}
	};

	/* alef after a lam, isolated lam-alef ligature; the final one follows it */
	private static final int[][] LAM_ALEF = {
		{0x0622, 0xFEF5}, {0x0623, 0xFEF7}, {0x0625, 0xFEF9}, {0x0627, 0xFEFB}
	};

	/**
	 * A null text throws; chars not in FORMS pass through unchanged.
	 */
	public static String reshape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		boolean joined = false; // the letter before joins this one
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int[] form = find(FORMS, c);
			if (form == null) {
				out.append(c);
				// Only a mark keeps the joining going.
				joined = joined && isMark(c);
				continue;
			}
			int next = i + 1;
			// Skipping marks lets a mark sit between two joined letters.
			while (next < text.length() && isMark(text.charAt(next))) {
				next++;
			}
			int[] ligature = (c == 0x0644 && next < text.length()) ? find(LAM_ALEF, text.charAt(next)) : null;
			if (ligature != null) {
				// A joined lam gives the final ligature (in سلام, 0xFEFB + 1); the marks follow it
				// and i skips the alef, which never joins forward.
				out.append((char) (ligature[1] + (joined ? 1 : 0))).append(text, i + 1, next);
				joined = false;
				i = next;
				continue;
			}
			int[] after = next < text.length() ? find(FORMS, text.charAt(next)) : null;
			// This letter needs four forms, and the next letter must join on its right.
			boolean joinsNext = form[2] == 4 && after != null && after[2] > 1;
			// +1 final, +2 initial, +3 medial: in نیم, noon is 0xFEE5 + 2.
			out.append((char) (form[1] + (joined ? (joinsNext ? 3 : 1) : (joinsNext ? 2 : 0))));
			joined = joinsNext;
		}
		return out.toString();
	}

	private static int[] find(int[][] table, char c) {
		for (int[] row : table) {
			if (row[0] == c) {
				return row;
			}
		}
		return null;
	}

	private static boolean isMark(char c) {
		return (c >= 0x064B && c <= 0x0652) || c == 0x0670;
	}
}

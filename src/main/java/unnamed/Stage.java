package unnamed;

/**
 * The level layouts, three rows by 200 columns of item codes: 1-3 crackers, 4 rocket, 5 fire,
 * 6 sweet, 7 cloth, 8 life box, 9 gun, 10 bullet, 11 destination, 13 gift, 0 empty. Row 2 is
 * drawn at the top; columns past those written here are empty.
 */
public final class Stage {
	/**
	 * Each level ends with the destination, 11, in the last written column of row 2, the top row.
	 */
	public static final int[][] level1 = layout(new int[][] {
			{ 0, 0, 0, 0, 10, 0, 0, 0, 0, 4, 0, 0, 0, 3, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 1, 0, 0, 9, 0, 0, 8, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 6, 0, 0, 7, 0, 0, 0, 13, 0, 0, 0, 0, 0, 11 } });
	public static final int[][] level2 = layout(new int[][] {
			{ 0, 0, 0, 5, 0, 0, 0, 6, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 2, 0, 0, 0, 13, 0, 0, 0, 0, 8, 0, 0, 0 },
			{ 0, 0, 0, 7, 0, 0, 0, 0, 10, 0, 0, 9, 0, 0, 0, 0, 0, 11 } });
	public static final int[][] level3 = layout(new int[][] {
			{ 0, 0, 0, 0, 2, 0, 0, 13, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 9, 0, 0, 0, 0, 0, 8, 0, 0, 7, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 4, 0, 6, 0, 0, 0, 0, 0, 10, 0, 0, 0, 11 } });
	public static final int[][] level4 = layout(new int[][] {
			{ 0, 0, 0, 1, 0, 0, 4, 0, 0, 8, 0, 0, 3, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 6, 0, 0, 5, 0, 0, 0, 13, 0, 0, 10, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 7, 0, 0, 0, 8, 0, 0, 0, 9, 0, 0, 0, 0, 11 } });

	/**
	 * Rows are copied into 200 columns and shorter rows are padded with 0; a row longer than 200
	 * makes arraycopy throw.
	 */
	private static int[][] layout(int[][] rows) {
		int[][] layout = new int[3][200];
		for (int i = 0; i < 3; i++) {
			System.arraycopy(rows[i], 0, layout[i], 0, rows[i].length);
		}
		return layout;
	}
}

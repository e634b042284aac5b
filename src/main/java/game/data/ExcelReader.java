package game.data;

import android.content.Context;

import framework.ui.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the game's data tables. Each sheet of the original workbook is a plain comma-separated
 * text file in the assets, data/sheetN.csv, one row a line; cells are returned as text.
 */
public class ExcelReader {
    private ExcelReader() {
    }

    /**
     * The rows of sheet number sheet after its first skipRows lines (the header rows), each split
     * into its cells. The sheet is read from context's assets, or from Level.application's when
     * context is null.
     */
    public static String[][] getData(int sheet, int skipRows, Context context) throws IOException {
        if (context == null) {
            context = Level.application;
        }
        List<String[]> rows = new ArrayList<String[]>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("data/sheet" + sheet + ".csv"), StandardCharsets.UTF_8))) {
            String line;
            for (int i = 0; (line = in.readLine()) != null; i++) {
                if (i >= skipRows) {
                    rows.add(line.split(",", -1));
                }
            }
        }
        return rows.toArray(new String[rows.size()][]);
    }
}

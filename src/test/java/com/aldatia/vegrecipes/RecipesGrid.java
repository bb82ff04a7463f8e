package com.aldatia.vegrecipes;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads the recipe names that a listing grid shows. */
final class RecipesGrid {
    private RecipesGrid() {
    }

    static List<String> names(String... names) {
        return Arrays.asList(names);
    }

    static List<String> names(MainActivity main) {
        AppTest.idle();
        RecyclerView grid = main.findViewById(R.id.category_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) AppTest.row(grid, i).findViewById(R.id.recipe_name)).getText().toString());
        }
        return shown;
    }
}

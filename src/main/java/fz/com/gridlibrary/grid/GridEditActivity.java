package fz.com.gridlibrary.grid;

import android.support.v7.app.AppCompatActivity;

public class GridEditActivity extends AppCompatActivity {
}

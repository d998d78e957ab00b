/*
 * Shows PromotionSDK.appList as last set, as a list built in code with one gift_item row per app.
 * Tapping a row marks the app as seen in preferences under SEEN plus its package, which lowers the
 * count that UpdateNewcount shows. The tap then opens the app's store page.
 */
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.fenvaro.promotionsdk.R;

/**
 * Lists the promoted apps; tapping one opens its store page and counts it as seen.
 */
public class GiftActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty list when nothing has been stored yet or onDes cleared it.
        final ArrayList<GiftEntity> apps = PromotionSDK.appList != null ? PromotionSDK.appList : new ArrayList<GiftEntity>();
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<GiftEntity>(this, R.layout.gift_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given and inflates only otherwise.
                View item = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.gift_item, parent, false);
                GiftEntity gift = getItem(position);
                ((TextView) item.findViewById(R.id.gift_name)).setText(gift.name);
                ((TextView) item.findViewById(R.id.gift_text)).setText(gift.text);
                Glide.with(GiftActivity.this).load(gift.icon).into((ImageView) item.findViewById(R.id.gift_icon));
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marked before the store opens, so the app counts as seen even if no store app
                // handles the link.
                SharePareUtils.setParam(GiftActivity.this, PromotionSDK.SEEN + apps.get(position).packageName, true);
                PromotionSDK.openMarket(GiftActivity.this, apps.get(position).packageName);
            }
        });
        setContentView(listView);
    }
}

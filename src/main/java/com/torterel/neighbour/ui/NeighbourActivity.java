/*
 * Shows one pushed item carried in the launching intent: as a list or grid of its child items, as
 * a confirmation dialog, or, for kinds 0 to 2, by delayed messages to a handler. onCreate reads
 * the item, may post its notification again, and then either builds the list UI or calls
 * handleIntent. onNewIntent sends later intents through the same handleIntent. The static
 * showCardItem and showLinkItem take the activity as an argument and fill its item-dependent
 * views. Items that cannot be shown cancel their notification and finish. onDestroy releases
 * whichever views were built.
 */
package com.torterel.neighbour.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterel.neighbour.api.NotificationHelper;
import com.torterel.neighbour.model.AlertInfo;
import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.model.CardItem;
import com.torterel.neighbour.model.DownloadValidator;
import com.torterel.neighbour.model.LinkItem;
import com.torterel.neighbour.model.NeighbourCardView;
import com.torterel.neighbour.service.EventReporter;
import com.torterel.neighbour.util.Logger;
import com.torterel.neighbour.util.NeighbourHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Intentを取得し処理する。
 */
public class NeighbourActivity extends Activity {

    // -------------------------------------------------//
    // 定数
    // -------------------------------------------------//
    public static final String[] strings;

    // 文字列テーブルの復号
    static {
        // Eighteen entries go through the same positional XOR scheme as BrowserLayout, with the
        // key 2, 64, 6, 35, 101 repeating every five characters; later code reads the results by
        // index as extra keys, asset names, messages and an intent action.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[18];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            for (; pos < chars.length; pos++) {
                int keyVal;
                switch (pos % 5) {
                    case 0:
                        keyVal = 2;
                        break;
                    case 1:
                        keyVal = 64;
                        break;
                    case 2:
                        keyVal = 6;
                        break;
                    case 3:
                        keyVal = 35;
                        break;
                    default:
                        keyVal = 101;
                        break;
                }
                // Applying the same key again gives back the input, so the transform is its own
                // inverse.
                chars[pos] = (char) (keyVal ^ chars[pos]);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    // -------------------------------------------------//
    // フィールド
    // -------------------------------------------------//
    boolean exitFlag = false;
    /**
     * Only dismissed in onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * Built by showCardItem or showLinkItem and released in onDestroy.
     */
    NeighbourCardView contentView;
    /**
     * Holds the in-app browser when an item is shown with its enabled flag set; released in
     * onDestroy.
     */
    BrowserLayout browserView;
    BaseItem item;
    /**
     * The item's taskId, or null when the intent has no item; used both to cancel the item's
     * notification and as the id in event reports.
     */
    String itemId;
    /**
     * Kept in a field so that onKeyDown can dismiss it.
     */
    private AlertDialog dialog = null;

    // -------------------------------------------------//
    // コールバック
    // -------------------------------------------------//
    PlaybackCallbacks listener = new UriLaunchCallback(this);

    /**
     * Callbackを繋ぐハンドラ。
     *
     */
    Handler handler = new NeighbourActivityHandler(this);

    // -------------------------------------------------//
    // メソッド
    // -------------------------------------------------//
    private void handleIntent(Intent i) {
        // The strings[15] extra chooses between the confirmation dialog and normal display, and it
        // defaults to normal display.
        boolean isShowDialog = i.getBooleanExtra(strings[15], false);
        item = (BaseItem) i.getSerializableExtra(strings[4]);
        // item and itemId are replaced on every call, including calls from onNewIntent.
        itemId = item != null ? item.taskId : null;

        // In dialog mode a missing item does nothing, and the activity stays open without content.
        if (isShowDialog) {
            if (item != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(new StringBuilder(strings[14])
                        .append(item.iconUrl).append("").toString());
                // The positive button gets the item so that its handler can act on it, while the
                // negative button only needs the activity.
                builder.setPositiveButton(strings[16], new RemoveItemClickListener(this, item));
                builder.setNegativeButton(strings[17], new DismissFinishClickListener(this));
                // Stored before it is shown so that the back key can close it.
                dialog = builder.create();
                dialog.show();
            }
        } else {
            if (item != null) {
                // kind also decides how the item may be cast: kind 2 must be an AlertInfo, or the
                // cast below fails.
                switch (item.kind) {
                    case 0:
                        // Each kind owns a pair of message codes; both are removed before a new
                        // one is posted, so repeated intents within 500 ms leave only one pending
                        // message.
                        handler.removeMessages(4);
                        handler.removeMessages(5);
                        handler.sendEmptyMessageDelayed(4, 500);
                        break;
                    case 1:
                        handler.removeMessages(2);
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(2, 500);
                        break;
                    case 2:
                        AlertInfo alertInfo = (AlertInfo) item;
                        // The alert is shown if its URL is valid and its state is 1, or if a local
                        // file exists at filePath after strings[10] is stripped from it; otherwise
                        // its notification is cancelled.
                        if ((DownloadValidator.isValid(alertInfo.url)
                                && alertInfo.state == 1)
                                || (!TextUtils.isEmpty(alertInfo.filePath)
                                && new File(alertInfo.filePath
                                .replace(strings[10], ""))
                                .exists())) {
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            NotificationHelper.cancelByKeyAndId(this,
                                    item.taskId, 0);
                            finish();
                        }
                        break;
                    default:
                        // Unknown kinds end the same way as an invalid alert: the notification for
                        // itemId is cancelled and the activity finishes.
                        new StringBuilder(strings[13]).append(item.kind)
                                .toString();
                        Logger.warn();

                        NotificationHelper.cancelByKeyAndId(this, itemId, 0);

                        finish();
                        break;
                }
            } else {
                // With no item there is nothing to show, so the activity closes.
                finish();
            }
        }
    }

    /**
     * カード表示用アイテムを表示する。
     */
    static void showCardItem(NeighbourActivity activity) {
        Logger.info();
        // The cast assumes the item is a CardItem, which is how kind 1 items are dispatched.
        CardItem cardItem = (CardItem) activity.item;
        // Event 1000 is reported first, before the content is checked, so it is sent even when the
        // card is then rejected.
        EventReporter.report(activity.itemId, 1000, activity);
        // The card view is created in every path, even when the browser replaces it and it is
        // never shown; onDestroy still destroys it.
        activity.contentView = new NeighbourCardView(activity, activity.item);
        if (cardItem.contentType == 1) {
            String url = cardItem.content.url;
            new StringBuilder(strings[11]).append(url).toString();
            Logger.info();
            // Content type 1 shows a URL; an invalid URL cancels the notification and finishes.
            if (DownloadValidator.isValid(url)) {
                String filePath = cardItem.content.filePath;
                // With enabled set, the URL opens in a BrowserLayout, and the early returns skip
                // the card listeners set at the end.
                if (cardItem.enabled) {
                    activity.browserView = new BrowserLayout(activity, cardItem);
                    activity.setContentView(activity.browserView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // The existence check uses filePath with strings[10] removed, but loadUrl
                    // receives the unmodified filePath; the remote URL is used only when no such
                    // file exists.
                    if (!TextUtils.isEmpty(filePath)
                            && new File(filePath.replace(strings[10], "")).exists()) {
                        activity.browserView.loadUrl(filePath);
                        return;
                    }
                    activity.browserView.loadUrl(url);
                    return;
                }
                if (!TextUtils.isEmpty(filePath)
                        && new File(filePath.replace(strings[10], "")).exists()) {
                    // Prefers the downloaded file over the remote URL, using the same existence
                    // rule; the first flag is true here and false for link items.
                    activity.contentView.loadContent(filePath, true, true);
                } else {
                    activity.contentView.loadContent(url, true, true);
                }
            } else {
                new StringBuilder(strings[9]).append(url).toString();
                Logger.debug();
                NotificationHelper.cancelByKeyAndId(activity, activity.itemId, 0);
                activity.finish();
            }
        } else {
            // Only content type 0 (fields) and 1 (URL) are supported; any other type cancels the
            // notification and finishes.
            if (cardItem.contentType != 0) {
                new StringBuilder(strings[7]).append(cardItem.contentType).toString();
                Logger.debug();
                NotificationHelper.cancelByKeyAndId(activity, activity.itemId, 0);
                activity.finish();
                return;
            }
            new StringBuilder(strings[8]).append(cardItem.content).toString();
            Logger.info();
            // Copies each content field into the card view; content must be non-null here, since
            // its members are read directly.
            activity.contentView.setTitle(cardItem.content.title);
            activity.contentView.setHeader(cardItem.content);
            activity.contentView.setBody(cardItem.content);
            activity.contentView.setMessage(cardItem.content.message);
            activity.contentView.setDescription(cardItem.content.description);
            activity.contentView.setImage(cardItem.content.image);
            activity.contentView.setIcon(cardItem.content.icon);
            activity.contentView.setLabel(cardItem.content.label);
        }
        // Reached only by the two card-view paths: field content, or a URL shown with enabled
        // unset.
        activity.setContentView(activity.contentView);
        // The listeners are attached after setContentView, and only to the card view.
        activity.contentView.setOnCardClickListener(new CardClickListener(activity, cardItem));
        activity.contentView.setOnCloseListener(new CardCloseListener(activity));
    }

    /**
     * リンクアイテムを内部表示するか、外部で開く。
     */
    static void showLinkItem(NeighbourActivity activity) {
        Logger.info();
        // The cast assumes a LinkItem, as dispatched for kind 0.
        LinkItem linkItem = (LinkItem) activity.item;
        String url = linkItem.url;
        // openMode 0 shows the link inside the app; any other value hands the URL to another app.
        if (linkItem.openMode == 0) {
            if (DownloadValidator.isValid(url)) {
                String filePath = linkItem.filePath;
                // enabled selects the browser layout, which alone gets a close icon, over the card
                // view.
                if (linkItem.enabled) {
                    activity.browserView = new BrowserLayout(activity, linkItem);
                    activity.browserView.setCloseListener(new BrowserCloseListener(activity));
                    activity.setContentView(activity.browserView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // The same file-or-URL rule as for cards: the stripped path is checked on disk
                    // while the raw filePath is loaded.
                    if (!TextUtils.isEmpty(filePath)
                            && new File(filePath.replace(strings[10], "")).exists()) {
                        activity.browserView.loadUrl(filePath);
                    } else {
                        activity.browserView.loadUrl(url);
                    }
                } else {
                    // The card view is created only in this branch, unlike in showCardItem.
                    activity.contentView = new NeighbourCardView(activity, activity.item);
                    if (!TextUtils.isEmpty(filePath)
                            && new File(filePath.replace(strings[10], "")).exists()) {
                        activity.contentView.loadContent(filePath, false, true);
                    } else {
                        activity.contentView.loadContent(url, false, true);
                    }
                    activity.setContentView(activity.contentView);
                    // Link cards use their own close listener and get no card click listener.
                    activity.contentView.setOnCloseListener(new LinkCardCloseListener(activity));
                }
                // Event 1000 is reported only after a valid URL was shown; an invalid URL is never
                // reported.
                EventReporter.report(activity.itemId, 1000, activity);
            } else {
                NotificationHelper.cancelByKeyAndId(activity, activity.itemId, 0);
                activity.finish();
            }
        } else {
            // External links are reported before leaving, because the activity finishes right
            // after starting the other app.
            EventReporter.report(activity.itemId, 1000, activity);
            Uri uri = Uri.parse(url);
            // strings[12] is the intent action, and the parsed URL is its data.
            Intent intent = new Intent(strings[12], uri);
            // NEW_TASK starts the target in its own task, and CLEAR_TOP clears activities above an
            // existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; the explicit finish below repeats the close.
        super.onBackPressed();

        // exitFlag chooses the reported event: 1008 when set, 1006 otherwise.
        if (exitFlag) {
            EventReporter.report(itemId, 1008, this);
        } else {
            EventReporter.report(itemId, 1006, this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug();

        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // The same extra key, strings[4], is read again in handleIntent, which reads it from
            // whichever intent it is given.
            this.item = (BaseItem) getIntent().getSerializableExtra(
                    strings[4]);
            // Priority 2 is lowered to 1 with level 3 and the notification is posted again,
            // changing the item object that is used below.
            if (item != null && this.item.priority == 2) {
                item.priority = 1;
                item.level = 3;
                NotificationHelper.showNotification(
                        NeighbourActivity.this, this.item);
            }
            // The strings[6] extra selects the list screen; it assumes a non-null item with an
            // items list.
            boolean isList = getIntent().getBooleanExtra(strings[6], false);
            if (isList) {

                Logger.info();

                final List items = item.items;

                NeighbourItemAdapter adapter = new NeighbourItemAdapter(
                        this, Integer.MIN_VALUE, items);

                LinearLayout sc = new LinearLayout(this);
                sc.setOrientation(LinearLayout.VERTICAL);
                sc.setGravity(Gravity.CENTER);

                // 上部のイメージ
                TextView header = new TextView(this);
                // The header shows the fixed strings[0] text in green over a nine-patch
                // background.
                header.setText(strings[0]);
                header.setGravity(Gravity.CENTER);
                header.setTextColor(Color.GREEN);

                // header背景描画
                try {
                    // Asset strings[3] is decoded as a bitmap, and its nine-patch chunk tells the
                    // drawable how to stretch it.
                    InputStream in = getResources()
                            .getAssets().open(strings[3]);
                    Bitmap bmp = BitmapFactory
                            .decodeStream(in);
                    if (bmp == null) {
                        // A failed decode is raised as a RuntimeException, which the IOException
                        // handler below does not catch.
                        throw new RuntimeException(strings[5]);
                    }
                    NinePatch np = new NinePatch(bmp,
                            bmp.getNinePatchChunk(), null);
                    Drawable drawable = new NinePatchDrawable(
                            getResources(), np);
                    header.setBackgroundDrawable(drawable);
                    in.close();
                } catch (IOException e) {
                    Logger.error();
                    // If the asset cannot be opened, the header falls back to a white background.
                    header.setBackgroundColor(Color.WHITE);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, NeighbourHelper.dpToPx(this,
                        50.0F));
                lp.topMargin = NeighbourHelper.dpToPx(this, 5.0F);
                sc.addView(header, lp);

                // limit 0 gives a two-column grid and limit 1 a plain list; any other value sets
                // no content view.
                if (item.limit == 0) {
                    GridView gridview = new GridView(getApplicationContext());
                    gridview.setNumColumns(2);
                    gridview.setAdapter(adapter);
                    gridview.setOnItemClickListener(new OpenItemClickListener(this
                            , items));

                    LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    RelativeLayout content = new RelativeLayout(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // The grid is inset 15dp from the bottom and 4dp on each side so that the
                    // nine-patch background frame stays visible.
                    params.bottomMargin = NeighbourHelper.dpToPx(this, 15.0F);
                    params.leftMargin = NeighbourHelper.dpToPx(this, 4.0F);
                    params.rightMargin = NeighbourHelper.dpToPx(this, 4.0F);
                    content.addView(gridview, params);

                    // 背景描画
                    try {
                        InputStream in = getResources()
                                .getAssets().open(strings[2]);
                        Bitmap bmp = BitmapFactory
                                .decodeStream(in);
                        if (bmp == null) {
                            throw new RuntimeException(strings[1]);
                        }
                        NinePatch np = new NinePatch(bmp,
                                bmp.getNinePatchChunk(), null);
                        Drawable drawable = new NinePatchDrawable(
                                getResources(), np);
                        content.setBackgroundDrawable(drawable);
                        in.close();
                    } catch (IOException e) {
                        Logger.error();
                        content.setBackgroundColor(Color.WHITE);
                    }
                    sc.addView(content, contentLayoutParams);
                    setContentView(sc);

                } else if (item.limit == 1) {
                    // The list gets the same adapter and click listener as the grid, but no header
                    // or background.
                    ListView list = new ListView(getApplicationContext());
                    list.setAdapter(adapter);
                    list.setOnItemClickListener(new OpenItemClickListener(this, items));
                    setContentView(list);
                }
            } else {

                // Must run before any content view is set, since the framework rejects window
                // features requested afterwards.
                requestWindowFeature(Window.FEATURE_NO_TITLE);

                // フルスクリーン
                if (item != null && item.enabled) {
                    // Items with enabled set are shown full screen, hiding the status bar.
                    Window mywindow = getWindow();
                    mywindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // Passes the original intent; later intents arrive through onNewIntent.
                handleIntent(getIntent());
            }
        } else {
            // With no intent, nothing is built and the activity stays open and empty.
            Logger.warn();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both view types, because either or both may have been created by the show
        // methods.
        if (contentView != null) {
            contentView.destroy();
        }
        if (browserView != null) {
            browserView.destroy();
        }
        // Dismissed before super.onDestroy so that the dialog's window does not outlive the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Closes the confirmation dialog, then falls through to the default key handling.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same dispatch as onCreate but skips its priority and list handling; setIntent
        // is not called, so getIntent() still returns the first intent.
        handleIntent(intent);
    }
}

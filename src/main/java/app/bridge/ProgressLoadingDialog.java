/*
 * A ProgressDialog whose content is replaced in onCreate by the pay_custom_progress_dialog layout.
 * Its icon runs anim_pay_progress. show only defers to the base dialog.
 */
package app.bridge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.common.dl.R;

public class ProgressLoadingDialog extends ProgressDialog {

    private Context context;

    public ProgressLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        View view =View.inflate(getContext(), R.layout.pay_custom_progress_dialog, null);
        ImageView iconImg = view.findViewById(R.id.icon);
        Animation loadAni = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pay_progress);
        // The animation starts on the inflated icon before the view becomes the dialog content.
        iconImg.startAnimation(loadAni);

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}

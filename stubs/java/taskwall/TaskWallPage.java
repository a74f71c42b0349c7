// The plain placeholder page that the task-wall SDK stand-ins (xianwan, duoyou, pceggs, toomee, fc.tjcpl, component.dly) open, or give as a fragment, in place of their task walls: it shows the SDK's name and the user id it was given.
package taskwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TaskWallPage extends Activity {

    public static void open(Context context, String sdk, String userId) {
        context.startActivity(new Intent(context, TaskWallPage.class).putExtra("text", text(sdk, userId))
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Fragment fragment(String sdk, String userId) {
        Fragment fragment = new Part();
        Bundle args = new Bundle();
        args.putString("text", text(sdk, userId));
        fragment.setArguments(args);
        return fragment;
    }

    private static String text(String sdk, String userId) {
        return sdk + " 任务墙\n用户ID：" + userId;
    }

    private static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view(this, getIntent().getStringExtra("text")));
    }

    public static class Part extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return view(inflater.getContext(), requireArguments().getString("text"));
        }
    }
}

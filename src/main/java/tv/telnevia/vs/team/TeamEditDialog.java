/*
 * Shows a four-column logo grid and a three-column games grid, each filled from a fixed list of
 * integer ids, and sends all four clickable views through one onClick switch. Tapping the
 * select-game area shows the games grid. While that grid is visible, cancel and confirm only hide
 * it; otherwise they close the dialog. The exit-team text closes the dialog and then notifies the
 * optional ExitListener stored by setExitListener.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashMap;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.team.adapter.GamesAdapter;
import tv.telnevia.vs.team.adapter.TeamLogosAdapter;
import tv.telnevia.vs.view.RecyclerViewSpacesItemDecoration;

public class TeamEditDialog extends BaseDialog implements View.OnClickListener {
	private RecyclerView logoList;
	private TeamLogosAdapter logoAdapter;
	private RecyclerView gamesList;
	private GamesAdapter gamesAdapter;
	private TeamEditDialog.ExitListener exitListener;

	public TeamEditDialog(Context context) {
		super(context);
	}

	/**
	 * Gives the window the display's full pixel width, centres it and sets its animation style.
	 * The attributes are read, changed and then written back with setAttributes so that the new
	 * width and gravity take effect. This relies on getWindow() returning a window.
	 */
	public void setFullWidth() {
		Window window = this.getWindow();
		assert window != null;

		window.setWindowAnimations(R.style.SpringBackAnimation);//用自定义的样式
		WindowManager.LayoutParams params = window.getAttributes();
		Display dm = window.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		dm.getMetrics(outMetrics);

		params.width = outMetrics.widthPixels;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_team_edit);
		// Each grid's spacing is passed to the decoration as a map keyed by side name, with dp
		// converted to pixels. The logo grid gets 15 dp at the bottom.
		GridLayoutManager logoLayoutManager = new GridLayoutManager(this.getContext(), 4);
		this.logoList = (RecyclerView)this.findViewById(R.id.team_logo_rv);
		this.logoList.setLayoutManager(logoLayoutManager);
		HashMap<String, Integer> spacesMap = new HashMap<>();
		spacesMap.put("bottom_decoration", DensityUtils.dipToPx(this.getContext(), 15.0F));
		this.logoList.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesMap));
		GridLayoutManager gamesLayoutManager = new GridLayoutManager(this.getContext(), 3);
		this.gamesList = (RecyclerView)this.findViewById(R.id.games_rv);
		this.gamesList.setLayoutManager(gamesLayoutManager);
		HashMap<String, Integer> gamesSpacesMap = new HashMap<>();
		gamesSpacesMap.put("top_decoration", DensityUtils.dipToPx(this.getContext(), 21.0F));
		gamesSpacesMap.put("bottom_decoration", DensityUtils.dipToPx(this.getContext(), 5.0F));
		this.gamesList.addItemDecoration(new RecyclerViewSpacesItemDecoration(gamesSpacesMap));
		// Id 3 is absent from both lists. That leaves nine logo entries, which fill three rows of
		// four with one entry in the last row, and six game entries, which fill two full rows of
		// three.
		Integer[] logosId = new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(4),
				Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9)};
		this.logoAdapter = new TeamLogosAdapter(this.getContext(), Arrays.asList(logosId));
		this.logoList.setAdapter(logoAdapter);
		Integer[] games_id = new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
				Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6)};
		this.gamesAdapter = new GamesAdapter(this.getContext(), Arrays.asList(games_id));
		this.gamesList.setAdapter(gamesAdapter);
		this.findViewById(R.id.cancel_btn).setOnClickListener(this);
		this.findViewById(R.id.confirm_btn).setOnClickListener(this);
		this.findViewById(R.id.select_game_ly).setOnClickListener(this);
		this.findViewById(R.id.exit_team_txt).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.cancel_btn:
				// Cancel and confirm behave the same way: the first press closes an open games
				// grid, and only a press while the grid is hidden dismisses the dialog.
				if(this.gamesList.getVisibility() == View.VISIBLE) {
					this.gamesList.setVisibility(View.GONE);
				} else {
					this.dismiss();
				}
				break;
			case R.id.confirm_btn:
				if(this.gamesList.getVisibility() == View.VISIBLE) {
					this.gamesList.setVisibility(View.GONE);
				} else {
					this.dismiss();
				}
				break;
			case R.id.exit_team_txt:
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closing.
				this.dismiss();
				if(this.exitListener != null) {
					this.exitListener.onClick();
				}
				break;
			case R.id.select_game_ly:
				this.gamesList.setVisibility(View.VISIBLE);
				break;
			default:
		}
	}

	/**
	 * Passing null clears the listener, and exit then only dismisses the dialog.
	 */
	public void setExitListener(TeamEditDialog.ExitListener listener) {
		this.exitListener = listener;
	}

	public interface ExitListener {
		void onClick();
	}
}

/*
 * Runs the cow shipping screen: it shows one non-empty cow slot with its elapsed time, stats,
 * assessed price and rank, lets the player page between slots, and carries a confirmed shipment
 * through a multi-step sequence. Each frame, scene_update first advances that sequence through
 * doTweet, which reports whether touches must be ignored, then passes the masked touches to the
 * popup, screen parts and tab bar before calling contPage and updateState. updateState rebuilds
 * the display only when _currentUsiIndex differs from _lastUsiIndex, so code that changes the cow
 * or its data resets these fields to force a redraw. The dialog, the popup result and doTweet
 * share tweetStep: the dialog sets it to 1, the popup result moves it from 4 to 5 or 6, and
 * doTweet walks it back to 0.
 */
package jp.brironor.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.Toast;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo._DEFINE;
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatababy;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatarank;
import jp.pritelor.script.ScriptDatastatus_up;
import jp.pritelor.shuka.Kirakira;
import jp.pritelor.shuka.ShukaPopup;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.ScreenShot;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

public class Scene04Syukka extends Iscene{
	private Context				_context = null;
	private Background			_back	= null;
	private ScreenParts			_screen	= null;
	private BarTab				_tab	= null;
	private ShukaPopup			_popup	= null;
	private Kirakira			_kirakira		= null;
	/**
	 * Slot being shown; it may be out of range or point at an empty slot until updateState clamps
	 * it and moves forward to the next slot with a non-zero _babyID.
	 */
	private int					_currentUsiIndex= -1;
	/**
	 * Slot the display was last built for; -999 never matches a real index, so the first
	 * updateState call always rebuilds, and step 6 of doTweet sets it back to -999 for the same
	 * reason.
	 */
	private int					_lastUsiIndex	= -999;
	/**
	 * Set while the confirmation dialog is up so repeated button presses do not stack dialogs;
	 * both dialog buttons clear it.
	 */
	private boolean				_openDialog		= false;
	/**
	 * Popup state seen on the previous frame; scene_update compares against it to switch view
	 * visibility only on a change, and scene_resume uses it to restore the matching visibility.
	 */
	private boolean				_lastPopup		= false;
	/**
	 * Copy of the shipped cow taken at step 5, before step 6 resets the live data, so the tweet
	 * text at step 10 can still read its growth ID.
	 */
	private UsiParam 			_tweetUsiParam	= null;
	/**
	 * Shipping sequence state: 0 idle, 1 to 3 screenshot and popup, 4 waiting on the popup, 5 to 7
	 * ship and choose whether to tweet, 8 to 11 coin animation and tweet, 99 cleanup back to 0.
	 */
	private int					tweetStep		= 0;
	/**
	 * True when the popup closed with result 2; step 7 uses it to choose between the
	 * coin-and-tweet steps and direct cleanup.
	 */
	private boolean				_wantTweet		= false;
	/**
	 * Texture created for the shown cow; it is deleted before a new one is made and in
	 * scene_destroy, and the empty string means none is held.
	 */
	private String				_currentUsiTex	= "";
	private E2dCharcter			_coin			= null;
	private boolean				_coinRising		= false;
	/**
	 * Coin animation frame from 0 to 50; _coinRising says whether it counts up or down.
	 */
	private int					_coinFrame		= 0;
	/**
	 * Price of the shipped cow, kept from step 6 and also added to the gold at step 10.
	 */
	private int					_add_price		= 0;

	//	コンストラクタ
	public Scene04Syukka(int usiIndex){
		// The index is stored unchecked; updateState clamps it on the first frame.
		_currentUsiIndex = usiIndex;
	}
	//	ダイアログ発動
	public void openShipDialog(final Context context,int index){
		// Ignored while a dialog is open; a slot with _babyID of zero or less, or whose growth ID
		// has no chara data, gets no response at all.
		if(false == _openDialog){
			UsiHero[] usi = Common.usi();
			UsiParam usiparam = usi[index].usiparam();
			if(null != usiparam && 0 < usiparam._babyID){
				ScriptDatachara.DATA charaData = Global._script._chara.search(usiparam._growthID);
				if(null != charaData){
					// A growth value of zero means the cow cannot be shipped yet, so only a toast
					// is posted.
					if(0 == usiparam._growth){
						__Game.callHandler(new Runnable(){
							@Override
							public void run() {
								Toast.makeText(context, "Too early to ship them yet", Toast.LENGTH_LONG).show();
							}
						});
					}else{
						// The flag is set before the dialog is posted, so a second call in the
						// frames before it appears is already rejected.
						_openDialog = true;
						final String mes = "Ship "+charaData.name+"?";
						__Game.callHandler(new Runnable(){
							@Override
							public void run() {
								AlertDialog.Builder  alertDlg = new AlertDialog.Builder(context);
								alertDlg.setTitle(null);
								alertDlg.setCancelable(false);
								alertDlg.setMessage(mes);
								// Confirming ships nothing here; setting tweetStep to 1 hands
								// control to doTweet on the next scene_update.
								alertDlg.setPositiveButton("ship",new DialogInterface.OnClickListener(){
								    public void onClick(DialogInterface dialog, int id){
								    	_openDialog = false;
										Toast.makeText(context, "Ship!", Toast.LENGTH_LONG).show();
										Sound.instance().play(R.raw.se_sold, false);
										//	売却！
										tweetStep = 1;
								    }
								});
								// Quit only clears the flag; tweetStep stays 0.
								alertDlg.setNegativeButton("Quit",new DialogInterface.OnClickListener(){
								    public void onClick(DialogInterface dialog, int id){
								      dialog.cancel();
								      _openDialog = false;
								    }
								});
								alertDlg.show();
							}
						});
					}
				}
			}
		}
	}
	
	
	@Override
	public void scene_boot(FunctionalView funcView, RenderHelper screen) {
        // Only the shipping music keeps playing; the other scene tracks are stopped.
        Sound.instance().stop(R.raw.bgm_main);
        Sound.instance().stop(R.raw.bgm_farm);
        Sound.instance().stop(R.raw.bgm_shop);
        Sound.instance().play(R.raw.bgm_syukka, true);
        Sound.instance().stop(R.raw.bgm_zukan);
				
		_back	= new Background(screen,13);
		_tab	= new BarTab(screen,4);
		_screen	= new ScreenParts(screen,"scene/shuka_bg.csv",9000,0,0,new MessageFont(Color.WHITE, 35, Typeface.DEFAULT_BOLD, Paint.Align.CENTER));
		_popup	= new ShukaPopup(screen);
		_kirakira= new Kirakira(screen);
		_coin	= new E2dCharcter(screen,false);
		_coin.path("icon_coin.png");
	}
	@Override
	public void scene_destroy() {
		Util.remove(_screen);
		// Each part is destroyed only if present and then nulled, so a second destroy call does
		// nothing to them.
		if(null != _back)_back.destroy();_back = null;
		if(null != _tab)_tab.destroy();_tab = null;
		if(null != _popup)_popup.destroy();_popup = null;
		if(null != _kirakira)_kirakira.destroy();_kirakira = null;
		Util.remove(_coin);
		if(!_currentUsiTex.equals("")){
			TextureManager.instance().deleteTexture(_currentUsiTex);
			_currentUsiTex = "";
		}

		_tweetUsiParam = null;
		ScreenShot.resetScreenShot();
	}
	
	@Override
	public void scene_pause(Context context) {
		super.scene_pause(context);
		// The context is dropped while paused; openShipDialog and the tweet at step 10 use
		// _context, which scene_resume sets again.
		_context = null;
		if(context instanceof __Game){
			_PlayerData.instance().save((__Game)context);
		}
	}
	
	@Override
	public void scene_resume(Context context) {
		super.scene_resume(context);
		_context = context;
		
		// Restores the view visibility that matches the popup state, with the same arguments as
		// scene_update except for the last flag.
		if(_lastPopup){
			if(_context instanceof __Game){
				((__Game)_context).viewVisible(1,0,false,true);
			}
		}else{
			if(_context instanceof __Game){
				((__Game)_context).viewVisible(1,1,true,true);
			}
		}
	}
	
	@Override
	public void scene_update(FunctionalView funcView,RenderHelper screen,long timeMS) {
		// Wall-clock time is used for the age shown in updateState, which subtracts the cow's
		// _liveTime from it.
		long currentTimeMS = System.currentTimeMillis();

		// doTweet runs first so that while a shipping step is active, touches are passed as 0 to
		// the popup, screen and tab bar.
		boolean touchBlocked = doTweet();
		int result = _popup.update(timeMS, (touchBlocked?0:_touch), _tx, _ty);
		// Popup result 1 skips the tweet and goes straight to shipping at step 6; result 2 goes
		// through step 5 first to keep a copy of the cow for the tweet.
		if(1==result){
			_popup.close();
			_wantTweet = false;
			tweetStep = 6;
		}
		if(2==result){
			_popup.close();
			_wantTweet = true;
			tweetStep = 5;
		}
		// An open popup also blocks touches for the screen buttons and tab bar below it.
		if(_popup.isOpen())touchBlocked = true;
		_kirakira.update(_popup.isOpen());
		
		String click = _screen.update(timeMS, (touchBlocked?0:_touch), _tx, _ty);

		//	すぐここでチャンジする！
		contPage(click);
				
		// Setting touchBlocked here affects only the tab bar, since the popup and screen parts
		// were already updated this frame.
		if(click.equals("btn_shuka.png")){
			touchBlocked = true;
			//	エントリーする
			openShipDialog(_context,_currentUsiIndex);
		}
		// Switches to the shipping history scene, keeping the current slot index.
		if(click.equals("btn_rireki.png")){
			touchBlocked = true;
			_changeScene = new Scene04SyukkaRireki(_currentUsiIndex);
		}

		//	状態更新
		updateState(currentTimeMS);

		
		// A non-null scene from the tab bar replaces any scene set by the history button above.
		Iscene scene = _tab.update(timeMS, (touchBlocked?0:_touch), _tx, _ty);
		if(null!=scene){
			_changeScene = scene;
		}
		//	ポップアップの開閉に合わせて表示を切り替える
		boolean open = _popup.isOpen();
		// Visibility is toggled only when the popup state changes, so viewVisible is not called
		// every frame.
		if(_lastPopup != open){
			_lastPopup = open;
			if(_lastPopup){
				if(_context instanceof __Game){
					((__Game)_context).viewVisible(1,0,false,false);
				}
			}else{
				if(_context instanceof __Game){
					((__Game)_context).viewVisible(1,1,true,false);
				}
			}
		}
	}
	//	状態チェック
	private void updateState(long currentTimeMS){
		// Everything below runs only when the slot changes, so the random tip and the price
		// assessment are not redone each frame.
		if(_lastUsiIndex != _currentUsiIndex){
			_lastUsiIndex  = _currentUsiIndex;
			UsiParam usiparam = null;
			int index = _currentUsiIndex;
			UsiHero[] usi = Common.usi();
			int MAX = usi.length;
			// Clamping first keeps the array access in range; for example, index -1 after a
			// shipment becomes 0.
			if(index < 0)index = 0;
			if(MAX-1<index)index = MAX-1;
			//	空のうしは無視する
			for(int i=0;i<MAX;i++){
		        // Scans forward with wrap-around for a slot with a non-zero _babyID; if all MAX
		        // slots are empty, the index makes a full circle, ends where it started, and the
		        // No cows texts are shown.
		        usiparam = usi[index].usiparam();
				if(0 != usiparam._babyID)break;
				index++;
				index = index%MAX;
			}
			_currentUsiIndex = index;
			index = _currentUsiIndex;
			usiparam = null;
	        UsiHero currentusi = Common.usi()[index];
	        if(null != currentusi){
				usiparam = currentusi.usiparam();
		        if(null != usiparam){
					//	ここでランダムな見解をプレゼント！
					MessagePacket packet = _screen.getMessage("H");
					packet.setFont(new MessageFont(Color.WHITE, 30, Typeface.DEFAULT_BOLD, Paint.Align.CENTER));
					packet = _screen.getMessage("I");
					packet.setFont(new MessageFont(Color.BLACK, 20, Typeface.DEFAULT_BOLD, Paint.Align.LEFT));
					packet.setRule(new MessageRule(46,1.0f,1.0f));
					String[] tips = new String[]{
							"Here you can ship \n the cows you bred",
							"the more you took a good care of \n will have higher price",
							"If you see the shipping record \n you can see all the cows you bred",
							"when you ship the cows \n you can receive the money from assessment",
							"your cows are in the \n good progress",
							"Assements are from Sto E \n S has better shippipng price",
							"Grow many cows as possible \n to make your farm expand!",
							"Let's ship out \n more cows",
							"My assesment is correct \n with all the aspects",
							"Assessments are considered with fullness and \n weight of the cows",
							"Once the cows are shipped \n they will be delivered to all over Japan",
							"When cows make a mess \n please clean them",
					};
					// Picks one of the twelve tips; scaling the random value up before taking the
					// remainder gives an index from 0 to 11.
					packet.setGameMes(tips[(int)(Math.random()*99999999)%tips.length],0);
					//	所持金表示
					packet = _screen.getMessage("J");
					packet.setFont(new MessageFont(Color.WHITE, 30, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT));
					//	サブ
					packet = _screen.getMessage("B");
					packet.setFont(new MessageFont(Color.WHITE, 30, Typeface.DEFAULT_BOLD, Paint.Align.CENTER));
					packet.setGameMes("Past time",0);
					// Age in _DEFINE.MINTIME units, split into hours and minutes; for example, 125
					// gives hour 2, min 5 and the text 02H05M.
					long time = (currentTimeMS - usiparam._liveTime) / _DEFINE.MINTIME;
					int hour= (int)(time / 60);
					int min	= (int)(time % 60);
					String hourText = (hour<10)?"0"+hour:hour+"";
					String minText	= (min<10)?"0"+min:min+"";
					String timeText = hourText+"H"+minText+"M";
					MessagePacket packet2 = _screen.getMessage("C");
					packet2.setFont(new MessageFont(Color.WHITE, 30, Typeface.DEFAULT_BOLD, Paint.Align.CENTER));
					packet2.setGameMes(timeText,0);
					//	値段の計算
					String name = "";
					int price = 0;
					// found ends false when _babyID is zero or less or a lookup fails; a grown cow
					// takes its name and base price from chara data by growth ID, a calf from baby
					// data by baby ID.
					boolean found = true;
					{
						int id = usiparam._babyID;
						if(found && 0<id){
							if(0 != usiparam._growth){	
								ScriptDatachara.DATA		d = Global._script._chara.search(usiparam._growthID);
								if(null==d)found = false;		
								else{
									name = d.name;
									price = d.money;
								}
							}else{
								ScriptDatababy.DATA			d = Global._script._baby.search(id);
								if(null==d)found = false;		
								else{
									name = d.name;
									price = d.money;
								}
							}
						}else{
							found = false;
						}
					}				
					if(found){
						ScriptDatachara.DATA c = null;
						ScriptDatababy.DATA b = Global._script._baby.search(usiparam._babyID);
						c = Global._script._chara.search(usiparam._growthID);
						ScriptDatastatus_up.DATA	e = Global._script._status_up.search("良い");
						if(null!=b&&null!=c&&null!=e){
							// Each p value is the stat gained beyond the baby and chara base
							// values, in steps of the status-up amount, minus c.min in whole
							// blocks of 60; for example, (300-50-50)/20 - 120/60 gives 8.
							int min1 = c.min/60;
							int p1 = ((usiparam._param1-b.param1-c.param1) / e.param1)-min1;
							int p2 = ((usiparam._param2-b.param2-c.param2) / e.param2)-min1;
							int p3 = ((usiparam._param3-b.param3-c.param3) / e.param3)-min1;
							// Rank rows are tried in order, and the first whose hunger, illness
							// and three stat thresholds are all met wins; its index is the rank,
							// with 0 shown as S.
							int max = Global._script._rank.size();
							float k = 0;
							// If no row matches, rank stays at the last row and k stays 0, so the
							// price drops to the floor of 1.
							int rank = max-1;
							for(int i2=0;i2<max;i2++){
								ScriptDatarank.DATA f = Global._script._rank.get(i2);
								//	条件を満たさない場合には叩きドロップさせる
								if(usiparam._onaka < f.hungry
										|| (5 - usiparam._byoukiStep) < f.ill
										|| p1 < f.param1
										|| p2 < f.param2
										|| p3 < f.param3){
									continue;
								}
								rank = i2;
								try{
									k = Float.parseFloat(f.rate);
								}catch(Exception ex){
									// An unparsable rate forces rank 5 and leaves k at 0.
									rank = 5;
								}
								break;
							}
							// Base price times the rate, truncated; for example, 1000 at rate 1.5
							// gives 1500, and anything below 1 becomes 1.
							price = (int)(price * k);
							if(price < 1)price = 1;
							// Stored on the cow because step 6 of doTweet credits _price when it
							// ships; if the baby, chara or status-up lookup fails, _price and
							// _rank keep their earlier values.
							usiparam._price = price;
							usiparam._rank	= rank;
						}
					}
					if(found){
				        UsiHero usi1 = Common.usi()[_currentUsiIndex];
						// The previous cow texture is freed before the new front image is loaded,
						// so only one is held at a time.
						if(!_currentUsiTex.equals("")){
							TextureManager.instance().deleteTexture(_currentUsiTex);
							_currentUsiTex = "";
						}
				        _currentUsiTex = "usi/"+usi1.getFrontImg();
						TextureManager.instance().createTexture(_currentUsiTex);
						E2dCharcter c = _screen.getChar("baby1.png");
						c.path(_currentUsiTex);
						
						packet2 = _screen.getMessage("A");
						packet2.setGameMes(name,0);
						packet2 = _screen.getMessage("D");
						packet2.setFont(new MessageFont(Color.WHITE, 27, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT));
						// Zero or negative stats are shown as 0.
						if(usiparam._param1 > 0)
							packet2.setGameMes(""+usiparam._param1,0);
						else
							packet2.setGameMes("0",0);
							
						packet2 = _screen.getMessage("E");
						packet2.setFont(new MessageFont(Color.WHITE, 27, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT));
						if(usiparam._param2 > 0)
							packet2.setGameMes(""+usiparam._param2,0);
						else
							packet2.setGameMes("0",0);
						
						packet2 = _screen.getMessage("F");
						packet2.setFont(new MessageFont(Color.WHITE, 27, Typeface.DEFAULT_BOLD, Paint.Align.RIGHT));
						
						if(usiparam._param3 > 0)
							packet2.setGameMes(""+usiparam._param3,0);
						else
							packet2.setGameMes("0",0);
							
						packet2 = _screen.getMessage("G");
						packet2.setFont(new MessageFont(Color.YELLOW, 50, Typeface.DEFAULT_BOLD, Paint.Align.CENTER));
						packet2.setGameMes(usiparam._price+"G",0);
						c = _screen.getChar("level_a.png");
						// Ranks 0 to 4 map to S to D; 5 and any higher rank show E.
						switch(usiparam._rank){
						case 0:c.path("level_s.png");break;
						case 1:c.path("level_a.png");break;
						case 2:c.path("level_b.png");break;
						case 3:c.path("level_c.png");break;
						case 4:c.path("level_d.png");break;
						default:
			        		c.path("level_e.png");break;
						}
						return;
					}
					//	表示できるうしがいない
					E2dCharcter c = _screen.getChar("baby1.png");
					c.path("");
					packet2 = _screen.getMessage("A");
					packet2.setGameMes("No cows",0);
					packet2 = _screen.getMessage("C");
					packet2.setGameMes("-",0);
					packet2 = _screen.getMessage("D");
					packet2.setGameMes("-",0);
					packet2 = _screen.getMessage("E");
					packet2.setGameMes("-",0);
					packet2 = _screen.getMessage("F");
					packet2.setGameMes("-",0);
					packet2 = _screen.getMessage("G");
					packet2.setGameMes("-",0);
					c = _screen.getChar("level_a.png");
					c.path("");
				}
	        }
		}
	}
	//	ページ切り替えと所持金・ページ番号の表示
	private void contPage(String click){
		//	ゴールドの更新
		int gold = _PlayerData.instance()._gold;
		// Gold is redrawn every frame, so the credit from shipping appears without a rebuild.
		MessagePacket packet = _screen.getMessage("J");
		packet.setGameMes(gold+"G",0);
		// cnt counts slots with _babyID of at least 1 and is the total in the page text.
		int cnt = 0;
		UsiHero[] usi = Common.usi();
		int MAX = usi.length;
		UsiParam usiparam = null;
		for(UsiHero h : usi){
			usiparam = h.usiparam();
			if(1 <= usiparam._babyID){
				cnt++;
			}
		}
		
		// Next steps forward with wrap-around to the first non-empty slot; if every slot is empty,
		// the index is left as it is.
		if(click.equals("btn_next_highlighted.png")){
			int index = _currentUsiIndex;
			//	空のうしは無視する
			for(int i=0;i<MAX;i++){
				index++;
				index = index%MAX;
		        usiparam = usi[index].usiparam();
				if(0 != usiparam._babyID){
					_currentUsiIndex = index;
					break;
				}
			}
		}
		if(click.equals("btn_back_highlighted.png")){
			int index = _currentUsiIndex;
			//	空のうしは無視する
			for(int i=0;i<MAX;i++){
				index--;
				// Adding MAX keeps the remainder non-negative; with MAX 5, going back from 0 gives
				// index 4.
				index = (index+MAX)%MAX;

		        usiparam = usi[index].usiparam();
				if(0 != usiparam._babyID){
					_currentUsiIndex = index;
					break;
				}
			}
		}
		// The page number is the count of non-empty slots up to and including the current one; for
		// example, non-empty slots 0, 2 and 3 with current 3 give 3/3.
		UsiParam currentusi = null;
		int page = 0;
		for(int i=0;i<=_currentUsiIndex;i++){
	        currentusi = usi[i].usiparam();
			if(0 != currentusi._babyID){
				page++;
			}
		}
		packet = _screen.getMessage("H");
		packet.setGameMes(page+"/"+cnt,0);
	}
	
	
	
	
	//	出荷とツイートの段階処理
	private boolean doTweet(){
		// Each step is checked in order within one call, so several steps can run in the same
		// frame, such as 1 and 2, or 5, 6 and 7.
		boolean touchBlocked = false;
		if(0 != tweetStep){
			// Step 1 starts the screenshot that the tweet later attaches; step 2 waits until it
			// has finished.
			if(1 == tweetStep){
				touchBlocked = true;
				tweetStep = 2;

				//	スクリーンショットの取得から開始
				ScreenShot.takeScreenShot();
			}
			if(2 == tweetStep){
				touchBlocked = true;
				if(ScreenShot.chkEndScreenShot()){
					tweetStep = 3;
				}
			}
			// Step 3 opens the popup with the chara data for the cow's growth ID and moves to 4;
			// step 4 has no branch here and waits for scene_update to react to the popup result.
			if(3 == tweetStep){
				touchBlocked = true;
				UsiHero[] usi = Common.usi();
				UsiParam param = usi[_currentUsiIndex].usiparam();
				if(null == param){
					tweetStep = 99;
				}else{
					_popup.open(Global._script._chara.search(param._growthID));
					Sound.instance().play(R.raw.se_fall, false);
					tweetStep = 4;
				}
			}
			//	ぽっぷあっぷをとじたねー
			if(5 == tweetStep){
				touchBlocked = true;

				tweetStep = 6;
				UsiHero[] usi = Common.usi();
				UsiParam param = usi[_currentUsiIndex].usiparam();
				if(null == param){
					tweetStep = 99;
				}else{
					// The copy is taken before step 6 resets the cow, so the tweet can still name
					// it.
					_tweetUsiParam = new UsiParam(param);
				}
			}
			//		売却
			if(6 == tweetStep){
				// Step 6 does the actual shipping, whichever popup button was used.
				touchBlocked = true;

				tweetStep = 7;
				UsiHero[] usi = Common.usi();
				UsiParam usiparam = usi[_currentUsiIndex].usiparam();
				if(null != usiparam){
					//	図鑑復活
					_PlayerData.instance()._friend[usiparam._growthID]._syukka = true;
					//	出荷始まった
					_add_price = usiparam._price;
					// Marks the cow's growth ID as shipped in the friend list and adds its
					// assessed price to the gold.
					_PlayerData.instance()._gold += _add_price;
					//	履歴を一つずつ後ろにずらして先頭に追加
					UsiParam[] rireki = Common.rireki();
					// Shifts the history one place toward the end, dropping the last entry, and
					// puts a copy of the cow at the front, so the newest shipment is at index 0.
					int index = rireki.length-2;
					for(int i=index;i>=0;i--){
						rireki[i+1] = rireki[i];
					}
					rireki[0] = new UsiParam(usiparam);
					usiparam.reset();
					//	再び表示
					_lastUsiIndex = -999;
					_currentUsiIndex = -1;
				}
			}
			//	ついーとへ
			if(7 == tweetStep){
				// Without a tweet the sequence jumps to cleanup; with one it continues to the coin
				// animation.
				touchBlocked = true;
				if(_wantTweet){
					_wantTweet = false;
					tweetStep = 8;
				}else{
					tweetStep = 99;
				}
			}
			if(8 == tweetStep){
				touchBlocked = true;
				_coinRising = true;
				_coinFrame = 0;
				// Center, scale and z-order are set once here; step 9 then drives only alpha and
				// y.
				_coin.x(320).y(400).visible(true).alpha(0).center(true).scalex(0.8f).scaley(0.8f).zorder(50);
				tweetStep = 9;
			}
			//	金が昇ってくる
			if(9 == tweetStep){
				touchBlocked = true;
				// The coin fades in over 50 frames and then back out. At _coinFrame 25 alpha is 127 and
				// y is 600-15=585. The y of 400 set in step 8 is overwritten in the same call.
				_coinFrame += (_coinRising?1:-1);
				// The peak is frame 50, with alpha 255 and y 570; the step ends on the call where
				// the count would go below 0.
				if(50<_coinFrame){
					_coinFrame = 50;
					_coinRising = false;
				}
				if(_coinFrame < 0){
					_coinFrame = 0;
					tweetStep = 10;
				}
				_coin.alpha((255*_coinFrame)/50).y((int)(600 - ((30*_coinFrame)/50.0f)));
			}
			// Step 10 hides the coin, adds _add_price to the gold and starts the tweet with the
			// screenshot from step 1.
			if(10 == tweetStep){
				tweetStep = 11;
				_coin.visible(false);
				
				//	獲得額を出力
				_PlayerData.instance()._gold += _add_price;
				
				//	ツイートの開始
				ScriptDatachara.DATA c = Global._script._chara.search(_tweetUsiParam._growthID);
				String name = c.name;
				String keyword = "";
				
				// The keyword is the text before the first full-width at sign in the chara after
				// field, and stays empty unless the split gives at least two parts.
				String[] parts = c.after.split("＠");
				if(2 <= parts.length){
					keyword = parts[0];			
				}
				String text = "Shipped "+name+"\n as "+keyword+"\n【Free】game app to breed cows\n";
				//	つぶやく
				ScreenShot.doTweetWithScreenShot(_context,text);
			}
			// Step 11 waits for the tweet to finish; step 99 then resets the screenshot state and
			// returns to 0, so touches are unblocked from the next frame.
			if(11 == tweetStep){
				touchBlocked = true;
				if(ScreenShot.chkEndTweet()){
					tweetStep = 99;
				}
			}
			if(99 == tweetStep){
				touchBlocked = true;
				ScreenShot.resetScreenShot();
				tweetStep = 0;
			}
		}
		return touchBlocked;
	}
}

/*
 * Runs the shop screen: scene_boot builds one row of sprites, texts and a buy button per entry in
 * Global._script._item, and scene_update scrolls, lays out and refreshes those rows each frame. A
 * tap on a buy button goes through chkCanBuy; ids 6 to 9 are bought at once by buyitem, while
 * other ids go through openBuyDialog, whose confirm button calls buyitem. _openDialog is shared
 * between the dialog listeners and scene_update so that no second purchase starts while a dialog
 * is pending. Buying a calf sets _ret, which switches to Scene01Game at the end of the next
 * update, and scene_pause saves player data.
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
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import jp.brironor.parts.BarTab;
import jp.brironor.parts.Mes;
import jp.pritelor.game.UsiHero;
import jp.pritelor.script.ScriptDataitem;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.FunctionalView;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

//!商店画面
public class Scene03Shop extends Iscene{
    //ダイアログー
    public void openBuyDialog(Context context, final ScriptDataitem.DATA item) {
        //入手済みの牛の数のチェック
        if(1<=item.id && item.id<=5){
            // Counts the cows that have a _babyID of 1 or more.
            int cnt=0;
            UsiHero[] usi=Common.usi();
            for(UsiHero element:usi){
                cnt+=(1<=element.usiparam()._babyID)?1:0;
            }

            // The cap starts at 3 and each owned facility raises it. Later checks override earlier
            // ones, so owning item 12 gives 6 on its own; owning only items 10 and 11 gives 5.
            int ncnt=3;
            _PlayerData player=_PlayerData.instance();
            if(0!=player._item[10]){
                ncnt=4;
            }
            if(0!=player._item[11]){
                ncnt=5;
            }
            if(0!=player._item[12]){
                ncnt=6;
            }

            // At or over the cap, only a toast is shown and _openDialog stays false, so further
            // taps are still handled.
            if(ncnt<=cnt){
                __Game.callHandler(new Runnable(){
                    public void run() {
                        Toast.makeText(context,"No more increase the cow", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
        }
        // Set before the dialog is posted so that scene_update ignores buy taps until one of the
        // dialog buttons clears it.
        _openDialog=true;
        final String mes="Buy "+item.name+" with "+item.money+"G. Proceed?";

        __Game.callHandler(new Runnable(){
            public void run() {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle(null);
                // Not cancelable, so the dialog closes only through its two buttons, which are the
                // only places that clear _openDialog.
                builder.setCancelable(false);
                builder.setMessage(mes);

                builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        _openDialog=false;
                        Toast.makeText(context,"Bought!",Toast.LENGTH_LONG).show();
                        // The purchase runs from the dialog listener rather than from
                        // scene_update, after the flag is cleared.
                        buyitem(item);//実際に購入処理を行う
                    }
                });
                builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        _openDialog=false;
                    }
                });
                builder.show();
            }
        });
    }


    //実際の実行
    private void buyitem(ScriptDataitem.DATA item) {
        // Deducts the price and clamps gold at zero; chkCanBuy has already required gold to be at
        // least the price.
        _PlayerData player=_PlayerData.instance();
        player._gold-=item.money;
        if(player._gold<=0){
            player._gold=0;
        }
        Sound.instance().play(R.raw.se_buy, false);
        // A calf's count is stored as 1 whatever it was before, so a repeat purchase still leaves
        // 1. _ret makes scene_update switch to Scene01Game.
        if(1 <= item.id && item.id<=5) {
            int count = player._item[item.id]+1;
            if(1<=count){
                count=1;//１体までとする
            }
            player._item[item.id]=count;
            _ret=true;
        }
        if(6 == item.id){
            // Item 6 adds item.note units, while items 8 and 9 below add one unit per purchase.
            player._item[item.id] += item.note;
        }
        if(7 == item.id){
            player._item[item.id]=1;
            // Converts item.note hours to milliseconds; a note of 3 adds 3*3,600,000 = 10,800,000
            // ms.
            player._ptimer += item.note*60*60*1000L;
        }
        if(8 == item.id){
            player._item[item.id] += 1;
        }
        if(9 == item.id){
            player._item[item.id] += 1;
        }
        if(10 <= item.id && item.id <=12){
            // Facilities 10 to 12 are one-time flags.
            player._item[item.id]=1;
        }
    }

    //購入の実行できるチェック
    private boolean chkCanBuy(Context context,final ScriptDataitem.DATA item) {
        // Returns false on the first failing rule, else true. The else-if chain below rejects with
        // empty branches and no message: a facility already owned, item 11 without 10, item 12
        // without 11, items 6, 8 or 9 at 99 or more, and item 7 once _ptimer reaches 99 hours.
        boolean f=false;
        //お金のチェック
        _PlayerData player= _PlayerData.instance();
        // Money is checked first, so the toast appears even if a later rule would also reject the
        // item.
        if(player._gold<item.money){
            __Game.callHandler(new Runnable(){
                public void run() {
                    Toast.makeText(context,"Not enough money", Toast.LENGTH_LONG).show();
                }
            });
            return f;
        }
        //新しい施設を利用可能かのロジックチェック
        if((10==item.id)
            &&(0!=player._item[item.id])){
        }
        else if((11==item.id)
            &&(0!=player._item[item.id])){
        }
        else if((12==item.id)
            &&(0!=player._item[item.id])){
        }
        else if((11==item.id)
            &&(0==player._item[10])){
        }
        else if((12==item.id)
            &&(0==player._item[11])){
        }
        //在庫管理のチェック
        else if((6==item.id)
            &&(99<=player._item[item.id])){
        }
        else if((7==item.id)
            &&(60*60*1000*99<=player._ptimer)){
        }
        else if((8==item.id)
            &&(99<=player._item[item.id])){
        }
        else if((9==item.id)
            &&(99<=player._item[item.id])){
        }
        else{
            // Reached only when no rule above matched.
            f=true;
        }
        return f;
    }


    //===============================================================
    //===============================================================
    //メンバー変数
    private Context _context=null;
    /**
     * Tab bar whose update can return the next scene.
     */
    private BarTab _tab=null;
    private E2dCharcter _back=null;
    private E2dCharcter _logo=null;

    /**
     * Item id shown in each row; every per-row array leaves index 0 unused and uses rows 1 onward.
     */
    private int[] _id=null;
    private E2dCharcter[] _backparts=null;
    private E2dCharcter[] _icon=null;
    private E2dButton[] _buybutton=null;
    private E2dCharcter[] _shozi=null;
    private Mes[] _shozi_num=null;
    private Mes[] _name=null;
    private MessagePacket[] _info=null;
    private Mes[] _value=null;
    private Mes _selif=null;
    private Mes _havemoney=null;

    /**
     * Y where the current touch began, used to tell a tap from a drag.
     */
    private float _deftap=0.0f;
    /**
     * True while the current touch has stayed within 50 px of its start; buy taps are accepted
     * only then.
     */
    private boolean _canbutton=false;
    /**
     * Last touch y; 0 means no touch is in progress.
     */
    private float _tappos=0.0f;
    /**
     * Vertical list offset, kept between the lower limit and 0.
     */
    private float _scroll=0.0f;
    /**
     * Scroll velocity, applied only while the finger is down.
     */
    private float _scrollv=0.0f;
    /**
     * True while a purchase dialog is pending.
     */
    private boolean _openDialog=false;
    /**
     * Set by a calf purchase to leave the shop.
     */
    private boolean _ret=false;

    //===============================================================
    //===============================================================

    @Override public void scene_boot(FunctionalView funcView, RenderHelper screen) {
        // Stops the other background tracks and loops the shop track.
        Sound.instance().stop(R.raw.bgm_main);
        Sound.instance().stop(R.raw.bgm_farm);
        Sound.instance().play(R.raw.bgm_shop, true);
        Sound.instance().stop(R.raw.bgm_syukka);
        Sound.instance().stop(R.raw.bgm_zukan);

        //タブ
        _tab=new BarTab(screen,3);
        //bg
        _back=new E2dCharcter(screen,true);
        _back
            .zorder(9999)
            .path("bg_shop.png")
            .x(0)
            .y(0)
            .w(UtilPos.gameScreenW())
            .h(UtilPos.gameScreenH());
        //header
        _logo=new E2dCharcter(screen,true);
        _logo
            .zorder(1000)
            .path("header_shop.png")
            .x(0)
            .y(0);
        //アドバイスセリフ
        _selif=new Mes(screen,5, Color.BLACK,26,Paint.Align.LEFT,36,0.0f);
        _selif.setPos(180, 109);
        String[] list=new String[13];
        list[0]="Here you can buy \n Calves and Items";
        list[1]="I am excited how \n cows can grow";
        list[2]="the more expensice the calf is \n the rare cow it can be";
        list[3]="Use your money \n with a plan";
        list[4]="Take a good care \n with responsibility";
        list[5]="Each calf will grow differently";
        list[6]="the cow can be sich \n if you leave them for long time";
        list[7]="The cow can get too old for the market";
        list[8]="Try to feed the favorite food \n they have likes and dislikes";
        list[9]="Grow the feeding in the farm";
        list[10]="All items are needed \n for farm running";
        list[11]="must use the medical shots \n for its effectiveness";
        list[12]="You can see the detail of the cows \n if you touch the cows at the farm";
        // A random index from 0 to 12 into the 13 tips.
        int tip=(int)(Math.random()*99999999)%list.length;
        _selif.setMes(list[tip]);
        //所持金
        _havemoney=new Mes(screen,5, Color.WHITE,30,Paint.Align.RIGHT,15,0.0f);
        _havemoney.setPos(610, 45);
        //==============================================================================
        //購入ボタンなどの呼び出し
        final int ITEMNUM=Global._script._item.size()+1;
        _id=new int[ITEMNUM];
        _backparts=new E2dCharcter[ITEMNUM];
        _icon=new E2dCharcter[ITEMNUM];
        _buybutton=new E2dButton[ITEMNUM];
        _shozi=new E2dCharcter[ITEMNUM];
        _shozi_num=new Mes[ITEMNUM];
        _name=new Mes[ITEMNUM];
        _info=new MessagePacket[ITEMNUM];
        _value=new Mes[ITEMNUM];

        int Y=0;
        for(int I1=1; I1<_buybutton.length; I1++){
            // Rows are 214 px apart from y 180; row 3 starts at 608.
            Y=(I1-1)*214+180;
            final ScriptDataitem.DATA item=Global._script._item.get(I1-1);
            // Row objects are created only for non-null entries.
            if(item!=null){
                //アイコン表示
                String iconPath="item"+item.id+".png";
                _id[I1]=item.id;
                //背景パネル
                _backparts[I1]=new E2dCharcter(screen,true);
                _backparts[I1].path("shop_bg_list.png").x(0).y(Y).zorder(4000);
                //アイコン
                _icon[I1]=new E2dCharcter(screen,true);
                _icon[I1].path(iconPath).x(0).y(Y).zorder(3000);
                //在庫表示
                _shozi[I1]=new E2dCharcter(screen,true);
                _shozi[I1].path("shozisu.png").x(0).y(Y).zorder(2000);
                _shozi_num[I1]=new Mes(screen,1500, Color.WHITE,24,Paint.Align.RIGHT,50,0.0f,Typeface.DEFAULT_BOLD);
                _shozi_num[I1].setMes("");

                //アイテムの名前
                _name[I1]=new Mes(screen,2000, Color.BLACK,30,Paint.Align.LEFT,48,0.0f);
                _name[I1].setMes(item.name);
                //アイテム説明
                MessageFont font=new MessageFont(Color.BLACK,18,Typeface.DEFAULT_BOLD,Paint.Align.LEFT);
                MessageRule rule=new MessageRule(34,0.9f,0.9f);
                _info[I1]=new MessagePacket(screen,0,0,2000,0.0f,rule,font);
                _info[I1].setGameMes(item.content,0L);
                //値段の表示
                _value[I1]=new Mes(screen,2000, Color.WHITE,26,Paint.Align.RIGHT,50,0.0f);
                _value[I1].setMes(item.money+" G");

                //ボタンの追加
                _buybutton[I1]=new E2dButton(screen,"btn_buy.png",true,0,0,2500,1.0f);
            }
        }
    }

    /**
     * Releases every sprite and text, singles and arrays alike, then destroys the tab bar.
     */
    @Override public void scene_destroy() {
        _context=null;
        Util.remove(_back);
        Util.remove(_logo);
        Util.remove(_selif);
        Util.remove(_havemoney);

        Util.remove(_backparts);
        Util.remove(_icon);
        Util.remove(_buybutton);
        Util.remove(_shozi);
        Util.remove(_shozi_num);
        Util.remove(_name);
        Util.remove(_info);
        Util.remove(_value);

        if(_tab!=null){
            _tab.destroy();
            _tab=null;
        }
    }

    @Override public void scene_resume(Context context) {
        _context=context;
        // Counts cows as in openBuyDialog; the last viewVisible argument is false when none has a
        // _babyID, true otherwise.
        int cnt=0;
        UsiHero[] usi=Common.usi();
        for(UsiHero element:usi){
            cnt+=(1<=element.usiparam()._babyID)?1:0;
        }
        if(0==cnt){
            if(context instanceof __Game) {
                ((__Game)context).viewVisible(1,0,false,false);
            }
        }
        else{
            if(context instanceof __Game) {
                ((__Game)context).viewVisible(1,0,false,true);
            }
        }
        super.scene_resume(context);
    }

    @Override public void scene_pause(Context context) {
        // _context is cleared, so taps handled before the next resume pass a null context to the
        // dialog and toasts.
        super.scene_pause(context);
        _context=null;
        if(context instanceof __Game) {
            // Player data is saved on every pause when the context is the game activity.
            _PlayerData.instance().save((__Game) context);
        }
    }

    @Override public void scene_update(FunctionalView funcView, RenderHelper screen,long scene_total_runtime) {
        if(_buybutton==null){
            return;
        }
        // Rows 10 to 12 exist only with at least 12 items; here the row index is used as the item
        // id. A shade of 100 dims a button and 255 shows it fully. Row 10 dims once owned, while
        // rows 11 and 12 are full only when the previous facility is owned and their own is not.
        if(13<=_buybutton.length){
            _PlayerData player=_PlayerData.instance();
            if(_buybutton[10]!=null){
                int shade=(0!=player._item[10])?100:255;
                _buybutton[10].R(shade).G(shade).B(shade);
            }
            if(_buybutton[11]!=null){
                int shade=(0==player._item[11]&&0!=player._item[10])?255:100;
                _buybutton[11].R(shade).G(shade).B(shade);
            }
            if(_buybutton[12]!=null){
                int shade=(0==player._item[12]&&0!=player._item[11])?255:100;
                _buybutton[12].R(shade).G(shade).B(shade);
            }
        }

        //スクロール
        {
            { if( _touch != 0 ) {
                // First frame of a touch: record its start and allow button taps.
                if(0.0f == _tappos) {
                    _deftap = _ty;
                    _tappos = _ty;
                    _canbutton=true;
                }
                if(_canbutton){
                    // Moving 50 px or more from the start turns taps off; once false, it stays
                    // false for this touch because this check runs only while it is true.
                    float drag=_ty - _deftap;
                    if((-50.0f<drag && drag<50.0f)){
                        _canbutton=true;
                    }
                    else{
                        _canbutton=false;
                    }
                }
                // The finger's movement, scaled by UtilPos.rg(), is added to the velocity, and the
                // velocity is then halved. From rest, a 20 px move with a scale of 1 gives a
                // velocity of 10 and scrolls by 10.
                _scrollv += (_ty - _tappos) * UtilPos.rg();
                _scrollv *= 0.5f;
                _scroll += _scrollv;
                _tappos = _ty;
                // The lower limit counts the unused slot 0; with 13 slots it is -13*214+950 =
                // -1832.
                if(_scroll < -_backparts.length*214+950){
                    _scroll=-_backparts.length*214+950;
                }
                if(_scroll>0.0f){
                    _scroll=0.0f;
                }
            }
            else{
                // Releasing ends the touch; the velocity is kept but not applied until the next
                // touch.
                _tappos = 0.0f;
            } }
        }
        //パラメータセット
        for(int I1=1; I1 < _buybutton.length; I1++) {
            // Same layout as in scene_boot, shifted by the scroll offset.
            int Y=(I1-1)*214+180;
            Y+=(int)_scroll;
            int itemId=_id[I1];
            //在庫処理
            if(6==itemId || 8==itemId || 9==itemId){
                _PlayerData player=_PlayerData.instance();
                int N=player._item[itemId];
                // The shown count is capped at 999.
                if(999<N){
                    N=999;
                }
                _shozi_num[I1].setMes(""+N);
                _shozi_num[I1].setPos(129, Y+176);
            }
            if(7==itemId){
                _PlayerData player=_PlayerData.instance();
                long N=player._ptimer;
                // A negative timer is reset to 0 in the player data as well.
                if( N < 0 ){
                    N=0;
                    player._ptimer=N;
                }
                //ここで計算
                if(356400000 < N){
                    N=356400000;
                }
                // Splits the time into hours, minutes and seconds. For 5,025,000 ms: totalSec is
                // 5025, S = 45, T1 = 83, M = 23 and H = 1, which shows as 01, 23 and 45.
                final long totalSec= N/1000;
                int S=(int)(totalSec%60);
                final long T1=(totalSec-S)/60;
                int M=(int)(T1%60);
                int H=(int)(T1/60);
                String sS;
                if(S<10){
                    sS="0"+S;
                }
                else{
                    sS=""+S;
                }
                String sM;
                if(M<10){
                    sM="0"+M;
                }
                else{
                    sM=""+M;
                }
                String s;
                // Hours are padded to two digits; they cannot pass 99 because of the cap.
                if(H<10){
                    s="0"+H;
                }
                else{
                    s=""+H;
                }

                _shozi_num[I1].setMes(s+"     "+sM+"  "+sS);
                _shozi_num[I1].setPos(152, Y+177);
            }
            _backparts[I1].x(0).y(Y);
            _icon[I1].x(5).y(Y+15);
            _shozi[I1].x(5).y(Y+135);
            _buybutton[I1].baseX(555);
            _buybutton[I1].baseY(Y+140);
            _name[I1].setPos(200, Y+44);
            _info[I1].position(200, Y+94,2000);
            _value[I1].setPos(610, Y+45);
        }
        //メッセージウインドウの更新
        for(int I1=1; I1 < _buybutton.length; I1++) {
            _shozi_num[I1].update(scene_total_runtime);
            _name[I1].update(scene_total_runtime);
            _info[I1].update(scene_total_runtime);
            _value[I1].update(scene_total_runtime);
        }
        //ボタン更新
        for(int I1=1; I1 < _buybutton.length; I1++) {
            int itemId=_id[I1];
            E2dButton button=_buybutton[I1];
            button.update(scene_total_runtime,_touch, _tx, _ty);
            // A press counts only as a non-drag touch inside y 180 to 900. Otherwise the button's
            // tap state is reset, so a press made while dragging or outside the list never fires
            // later.
            if(_canbutton && (180<=_ty && _ty<=900)) {
                if(button.chkTap()){
                    button.resetTap(1);
                    // While a dialog is pending, the tap is consumed without buying.
                    if(!_openDialog){
                        ScriptDataitem.DATA item=Global._script._item.search(itemId);
                        if(item!=null){
                            if(chkCanBuy(_context,item)){
                                //購入できるなら実行
                                if(item.id>5 && 10>item.id){
                                    buyitem(item);//実際に購入処理を行う
                                }
                                else{
                                    openBuyDialog(_context,item);
                                }
                            }
                        }
                    }
                    // Stops the loop, so buttons after the tapped one skip their update this
                    // frame.
                    break;//一度に一つのボタンだけ扱う
                }
            }
            else{
                button.resetTap(1);
            }
        }

        //他のパーツの更新
        _selif.update(scene_total_runtime);
        _havemoney.update(scene_total_runtime);
        _PlayerData player= _PlayerData.instance();
        // Refreshed every frame so that a purchase shows at once.
        _havemoney.setMes(player._gold+" G");

        // A tab choice sets the next scene, but a calf purchase checked below overrides it in the
        // same frame.
        Iscene scene=_tab.update(scene_total_runtime,_touch,_tx,_ty);
        if(scene!=null){
            _changeScene=scene;
        }
        if(_ret){
            _changeScene=new Scene01Game();
        }
    }
}

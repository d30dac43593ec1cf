/*
 * Shows a help page made of six stacked images that scroll vertically, plus a close button.
 * scene_boot loads seven help textures and creates six image sprites and the button. Each
 * scene_update turns a vertical drag into a smoothed scroll offset, clamps it, moves the six
 * images by it, and switches to Scene01Game when the close button is tapped. scene_destroy deletes
 * the same textures and removes the sprites and the button.
 */
package jp.brironor.scene;

import android.content.Context;

import com.app.yougyujyo.__Game;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.entry.UtilPos;
import lib.system.view.Iscene;

public class Scene06Help extends Iscene {

  // TextureManagerエイリアス
  private final TextureManager tm = TextureManager.instance();

  private E2dCharcter _back01 = null;
  private E2dCharcter _back02 = null;
  private E2dCharcter _back03 = null;
  private E2dCharcter _back04 = null;
  private E2dCharcter _back05 = null;
  private E2dCharcter _back06 = null;

  private E2dButton _closeButton = null; //とじる

  /**
   * 0 means no drag is in progress, and a touch starting at y 0 is also read as a new touch.
   */
  private float _tappos = 0;
  private float _scroll = 0;
  /**
   * Smoothed scroll speed per frame, averaged with each new drag step.
   */
  private float _scrollv = 0;

  /**
   * 初期化メソッド
   * 描画するテクスチャ等の起動処理
   */
  @Override
  public void scene_boot(FunctionalView view, RenderHelper render){
    // テクスチャの読込と起動
    tm.createTexture("help/help00.png");
    tm.createTexture("help/help01.png");
    tm.createTexture("help/help02.png");
    tm.createTexture("help/help03.png");
    tm.createTexture("help/help04.png");
    tm.createTexture("help/help05.png");
    tm.createTexture("help/help06.png");

    _back01 = new E2dCharcter(render,true);
    // update places the images starting at 0, so these boot positions last only until the first
    // frame.
    _back01.path("help/help01.png")
      .x(0).y(1024)
      .w(UtilPos.gameScreenW()).h(1024);

    _back02 = new E2dCharcter(render,true);
    _back02.path("help/help02.png")
      .x(0).y(2048)
      .w(UtilPos.gameScreenW()).h(1024);

    _back03 = new E2dCharcter(render,true);
    _back03.path("help/help03.png")
      .x(0).y(3072)
      .w(UtilPos.gameScreenW()).h(1024);

    _back04 = new E2dCharcter(render,true);
    _back04.path("help/help04.png")
      .x(0).y(4096)
      .w(UtilPos.gameScreenW()).h(1024);

    _back05 = new E2dCharcter(render,true);
    _back05.path("help/help05.png")
      .x(0).y(5120)
      .w(UtilPos.gameScreenW()).h(1024);

    _back06 = new E2dCharcter(render,true);
    _back06.path("help/help06.png")
      .x(0).y(6144)
      .w(UtilPos.gameScreenW()).h(814);

    _closeButton = new E2dButton(render, "bt_close@2x.png", true, 320, 1000, 10, 1.0f);
  }

  /**
   * フレーム（＝画面更新ごと）呼ばれるメソッド
   * @param currentTime 起動からの時間
   */
  @Override
  public void scene_update(FunctionalView view, RenderHelper render, long currentTime){
		
		if(_touch != 0) {

			//最初に触った時
			if (0 == _tappos) {
				// The anchor starts at the finger, so the first frame of a touch moves nothing.
				_tappos = _ty;
			}

			//移動値
			float moveval = (_ty - _tappos) * UtilPos.rg();
			_scrollv += moveval;
			// Adding and then halving averages the new step with the old speed; a step of 20 after
			// a speed of 10 gives 15.
			_scrollv *= 0.5f;
				
			_scroll += _scrollv;
			_tappos = _ty;

			//スクロール制限
			float max = -5120 - _back06.h() - 250 + UtilPos.gameScreenH();
			// max is the lowest offset allowed; with the 814-high last image and a screen height
			// of 1136 it is -5120 - 814 - 250 + 1136 = -5048.
			if(_scroll < max){
				_scroll = max;
			}
			// The top limit is 0, so the first image never moves below its starting place.
			if(_scroll > 0){
				_scroll = 0;
			}

		}else {
			// Releasing clears only the anchor; _scroll and _scrollv are applied only while
			// touching, so scrolling stops on release.
			_tappos = 0;
		}

		// Each image sits at 1024 times its index plus the current offset.
		_back01.y((int)((0)    + _scroll));
		_back02.y((int)((1024) + _scroll));
		_back03.y((int)((2048) + _scroll));
		_back04.y((int)((3072) + _scroll));
		_back05.y((int)((4096) + _scroll));
		_back06.y((int)((5120) + _scroll));

		_closeButton.update(currentTime, _touch, _tx, _ty);

		if (_closeButton.chkTap() == true) {
			// The tap is reset before the scene switch is requested.
			_closeButton.resetTap(1);
			_changeScene = new Scene01Game();
		}
		
	}

  /**
   * タスクの終了指令を送った時に呼ばれる
   */
  @Override
  public void scene_destroy(){
    // テクスチャを閉じる
    tm.deleteTexture("help/help00.png");
    tm.deleteTexture("help/help01.png");
    tm.deleteTexture("help/help02.png");
    tm.deleteTexture("help/help03.png");
    tm.deleteTexture("help/help04.png");
    tm.deleteTexture("help/help05.png");
    tm.deleteTexture("help/help06.png");

    Util.remove(_back01);
    Util.remove(_back02);
    Util.remove(_back03);
    Util.remove(_back04);
    Util.remove(_back05);
    Util.remove(_back06);

    Util.remove(_closeButton);

  }

  @Override
  public void scene_resume(Context context){
    super.scene_resume(context);
    if(context instanceof __Game){
      ((__Game)context).viewVisible(2,0   ,false,false);
    }
  }


}

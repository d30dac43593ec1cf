/*
 * Keeps process-wide texture packs and the script manager in static fields. create builds eight
 * compressed texture pack loaders from their XML descriptors, plus a new ScriptManager. destroy
 * releases each pack and drops the array, and leaves _script as it is.
 */
package com.app.yougyujyo;

import android.content.Context;

import jp.pritelor.script.ScriptManager;

import lib.system.Texture.TexturePackageLoader;

///////////////////////////////////////////////////////////////
public class Global {

	public static TexturePackageLoader[] _pack = null;
	
	public static ScriptManager         _script = null;

	///////////////////////////////////////////////////////////
	public static void create(Context $context){
	

		// 圧縮パック一括読み込み
		_pack    = new TexturePackageLoader[8];
		_pack[0] = new TexturePackageLoader("pack1.xml", true);
		_pack[1] = new TexturePackageLoader("pack2.xml", true);
		_pack[2] = new TexturePackageLoader("pack3.xml", true);
		_pack[3] = new TexturePackageLoader("usiPack1.xml", true);
		_pack[4] = new TexturePackageLoader("usiPack2.xml", true);
		_pack[5] = new TexturePackageLoader("usiPack3.xml", true);
		_pack[6] = new TexturePackageLoader("usiPack4.xml", true);
		_pack[7] = new TexturePackageLoader("usiPack5.xml", true);
		
		_script  = new ScriptManager();
	}		
	

	/////////////////////////////////////////////////////////////////
	public static void  destroy(){
				
		if(_pack != null){
					
			int cnt = _pack.length;
			for(int n = 0; n < cnt; ++n){
				
				if(_pack[n] != null){ _pack[n].destroy();}
			}
			// Nulling the array makes a second destroy call do nothing.
			_pack = null;
		}	
	}

			
}

/*
 * Loads an atlas description from an XML resource into a list of named SubTexture rectangles over
 * one PVR texture. It then hands out texture regions, tiled regions and trim offsets by name. All
 * parsing happens in the constructor, so lookups see a fixed list, and each lookup scans in order
 * and uses the first entry whose name matches. The activity callbacks it inherits do nothing here.
 */
package com.sytera.angrygran;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.compressed.pvr.PVRTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import textureManager.SubTexture;

public class PVRTextureManager extends BaseGameActivity{
	
	private PVRTexture texture;
	private ArrayList<SubTexture> textures;
	
	public PVRTextureManager(int image, int xml,
			Context context, int setWidth,int setHeight, PVRTexture text)
	{
		this(image,xml,context,setWidth,setHeight,TextureOptions.BILINEAR_PREMULTIPLYALPHA,text);
	}
	
	public PVRTextureManager(int image, int xml, Context context, int setWidth, int setHeight, TextureOptions textOpts, PVRTexture text){
		// Filled once by readXML and only read afterwards.
		textures = new ArrayList<SubTexture>(0);
		texture = text;

	    System.out.println("IMAGE " + image + " " + texture.getHeight());
	 
		readXML(context,xml);
		
	}
	
	/**
	 * Walks the pull parser's events and turns each SubTexture start tag into one entry, ignoring
	 * other tags. Missing attributes keep their defaults, 0 for numbers and an empty name, and
	 * unknown attributes are skipped. A malformed file or read error is printed and stops the
	 * parse but keeps the entries read so far, and the parser is closed in every case.
	 */
	private void readXML(Context context, int xml){
		XmlResourceParser xmlParse = context.getResources().getXml(xml);
		
		try {
			int eventType = xmlParse.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType==XmlPullParser.START_DOCUMENT) {
				    
                } else if(eventType==XmlPullParser.START_TAG) {                    
                      if(xmlParse.getName().equals("SubTexture")){
                    	  String name = "";
                    	  int x = 0, y = 0, height = 0, width = 0, trimX = 0, trimY = 0;
                    	  for(int i = 0; i < xmlParse.getAttributeCount(); i++){
                              if(xmlParse.getAttributeName(i).equals("name")){
                            	  name = xmlParse.getAttributeValue(i);
                              }else if(xmlParse.getAttributeName(i).equals("x")){
                            	  x = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }else if(xmlParse.getAttributeName(i).equals("y")){
                            	  y = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }else if(xmlParse.getAttributeName(i).equals("width")){
                            	  width = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }else if(xmlParse.getAttributeName(i).equals("height")){
                            	  height = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }else if(xmlParse.getAttributeName(i).equals("frameX")){
                            	  // frameX and frameY are stored as the trim offsets that getTrimX
                            	  // and getTrimY return.
                            	  trimX = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }else if(xmlParse.getAttributeName(i).equals("frameY")){
                            	  trimY = Integer.parseInt(xmlParse.getAttributeValue(i));
                              }
                    	 }  
                    	// SubTexture takes height before width here.
                    	textures.add(new SubTexture(x,y,height,width,name,trimX,trimY)); 
                      }
                }   
                // Advancing at the end of every pass is what moves the loop on toward
                // END_DOCUMENT.
                eventType = xmlParse.next();
            }
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xmlParse.close();
		}
		
	}

	public PVRTexture getTexture(){
	   	System.out.println("RETURNING TEXTURE");
	    return texture;
   }

   /**
    * Cuts the named rectangle out of the texture, and returns null when no entry has that name.
    */
   public TextureRegion getTextureRegion( String name){
	    TextureRegion region = null;
	    for(int i = 0; i < textures.size(); i++){
	    	if(textures.get(i).getName().equals(name)){	    		
	    		region = TextureRegionFactory.extractFromTexture(texture, textures.get(i).getX(),textures.get(i).getY(),textures.get(i).getWidth(),textures.get(i).getHeight(), true);
	    		System.out.println("RETURNING TEXTURE REGION");
	    		
	    		return region;
	    	}
	    }
	    

	    return region;
   }
   
   /**
    * Returns 0 both for an unknown name and for an entry without frameX, so callers cannot tell
    * the two apart.
    */
   public int getTrimX(String name){
	   int trimX =0;
	   for(int i = 0; i < textures.size(); i++){
	    	if(textures.get(i).getName().equals(name)){	  
	    		trimX = textures.get(i).getTrimX();
	    		return trimX;
	    	}
	   }
	   return trimX;
   }
   
   public int getTrimY(String name){
	   int trimY = 0;
	   for(int i = 0; i < textures.size(); i++){
	    	if(textures.get(i).getName().equals(name)){	  
	    		trimY = textures.get(i).getTrimY();
	    		return trimY;
	    	}
	   }
	   return trimY;
   }
   
   /**
    * Splits the named rectangle into col by row tiles, and returns null when the name is absent.
    */
   public TiledTextureRegion getTiledTextureRegion( String name, int col, int row){
	   TiledTextureRegion region = null;
	    for(int i = 0; i < textures.size(); i++){
	    	if(textures.get(i).getName().equals(name)){	    		
	    		region = new TiledTextureRegion(texture,
	    				textures.get(i).getX(),
	    				textures.get(i).getY(),
	    				textures.get(i).getWidth(),
	    				textures.get(i).getHeight(),
	    				col,
	    				row);
	    		return region;
	    	}
	    }
	    
	    return region;
  }

	@Override
	public Engine onLoadEngine() {
		return null;
	}

	@Override
	public void onLoadResources() {
		
	}

	@Override
	public Scene onLoadScene() {
		return null;
	}

	@Override
	public void onLoadComplete() {
		
	}

	
}

/*
 * Builds and checks an arithmetic exercise laid out as three number slots joined by two operator
 * sprites, followed by the dengHao sprite and the target result text. onLoadFunctionsResources
 * must run before onLoadFunctionsScene, which creates the sprites that every other method indexes
 * into. generateEquation sets the operators and target, hides the first slot for a one-operator
 * exercise, and recenters the row. Input then goes through setCurrentValue and nextParams, which
 * move a cursor across the slots, and isCorrect evaluates the row only when the cursor sits on the
 * last slot.
 */
package sunny_day.kids_sunny_math_lite;

import android.content.Context;

import java.util.Vector;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Equation{
	/**
	 * onLoadFunctionsScene creates MAX slots and MAX-1 operators, and the layout code places them
	 * from the start slot up to MAX, whatever mMaxParams holds.
	 */
	private static final int MAX = 3;
	private int mMaxParams = 0;   // 最大参数个数
	private int mCurrentParams = 0;  // 当前在处理第几个参数
	/**
	 * Target set by generateEquation and compared against in isCorrect.
	 */
	private int mResultValue = 0;
	// 第i个参数
	private  Vector<NumberArea> mNumValues = new Vector<NumberArea>();
	// 第i个运算符
	private  Vector<YunSuanFu> mYunSuanFuSprites = new Vector<YunSuanFu>();
	private TiledTextureRegion mAnswerTextureRegions;
	private TiledSprite dengHao = null;
	private TiledTextureRegion mDengHaoTextureRegions;
	private TiledTextureRegion mYunSuanTextureRegions;
	private ChangeableText mNumberResult;
	/**
	 * Used only when the row is laid out, so setBaseY takes effect at the next generateEquation.
	 */
	private int mBaseY = 94 ;  //缺省Y坐标
    
    /** 
     * 载入公式内部的资源
     * @param ctx:上下文
     * @param mTexture:纹理
     */
    public void onLoadFunctionsResources(final Context ctx,final Texture mTexture){
    	//加载用户回答时显示的初始图片，包括闪动的竖线
    	mAnswerTextureRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "answer.png",
                0, 60, 2, 1);
    	mYunSuanTextureRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "yunsuanfu.png",
                128, 70, 4, 1);    	
    	mDengHaoTextureRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "denghao.png",
                520, 18, 1, 1);
    	// 参数要清空
    	mMaxParams = 0;   
    	mCurrentParams = 0;  
    	mNumValues.clear();
    	mYunSuanFuSprites.clear();
    	
    }
    public void onLoadFunctionsScene(final Scene scene, int max,final Font fontparms,final Font fontresult){

        // Slots start at x 0 and are placed later by setResultButtonAndParams. Each operator gets
        // its own region clone so it keeps its own tile index, which isCorrect reads back as the
        // operator.
        for (int ii = 0; ii < MAX; ii++) {
        	final NumberArea answer1 = new NumberArea( 0, 123, mAnswerTextureRegions);
        	answer1.setBackground(scene,0);
            scene.getTopLayer().addEntity(answer1);
            answer1.setNumber(scene,-1,fontparms,fontparms);
            mNumValues.add(answer1);
            if(ii < MAX-1)
            {
	            final YunSuanFu YSfu = new YunSuanFu(0, 137, mYunSuanTextureRegions.clone());
	            YSfu.setCurrentYunSuanFu(ConstParams.JIA_FU);
	            scene.getTopLayer().addEntity(YSfu);
	            mYunSuanFuSprites.add(YSfu);
            }

        }
    	// max must be set before the cursor call, because setCurrentParams ignores any index not
    	// below mMaxParams.
    	setMaxParams(max);
    	setCurrentParams(0);
    	//加载等于号
    	dengHao = new TiledSprite( 0,0,mDengHaoTextureRegions);
    	scene.getTopLayer().addEntity(dengHao);
    	
    	this.mResultValue = 0;
        this.mNumberResult = new ChangeableText(370, 120, fontresult, " ","XXX".length());
        scene.getTopLayer().addEntity(this.mNumberResult);
    }
    /**
     *设置当X个参数处理
     * @param iCurrent 当前第X个参数
     * 相应地将原先的参数变为不可操作，第X个变为可操作与提示
     */
    public void setCurrentParams(int iCurrent){
    	// Indices at or above mMaxParams are ignored, so nextParams on the last slot leaves the
    	// cursor there. Otherwise the old slot gets popNumber and the new one gets pushNumber.
    	if(iCurrent < this.mMaxParams )
    	{
    		NumberArea answer = mNumValues.get(this.mCurrentParams);
    		if(answer!=null)
    			answer.popNumber();
    		
    		this.mCurrentParams = iCurrent;
    		
    		NumberArea newAnswer = mNumValues.get(iCurrent);
    		newAnswer.pushNumber();

    	}
    }
    
    public boolean isInputAllParams()
    {
    	// For example, mMaxParams 3 and cursor 2 gives true; this is the gate for isCorrect.
    	return this.mCurrentParams+1 == this.mMaxParams;
    }
    
    /**
     * 这里不用再验证其它结果,只需验证输入的是不是最终值
     * @return 等式的计算结果是否等于给定结果
     */
    public boolean isCorrect()
    {
    	if(isInputAllParams())
    	{
    		Vector<Integer> ParamsValues = new Vector<Integer>();
    		Vector<Integer> YunSuanValues = new Vector<Integer>();
    		int ii = 0;
    		// Pairs slot ii with operator ii, so slots 0 and 1 go in here and slot 2 is added
    		// after the loop. In the one-operator layout the hidden slot 0 still contributes its 0
    		// and its hidden plus.
    		for(; ii < this.mYunSuanFuSprites.size();ii++)
    		{
    			NumberArea answerValues = mNumValues.get(ii);
    			YunSuanFu yunSuan = mYunSuanFuSprites.get(ii);
    			ParamsValues.add(answerValues.getNumber());
    			YunSuanValues.add(yunSuan.getCurrentTileIndex());
    		}
    		NumberArea answerValues = mNumValues.get(ii);
    		ParamsValues.add(answerValues.getNumber());
    		String strEquation = UtilFunction.getEquation(ParamsValues,YunSuanValues);
    		float result = Float.parseFloat(PolynomialCalculation.getResult(strEquation));
    		
    		// A tolerance of EPS absorbs float rounding from the parsed result.
    		float difference = this.mResultValue - result;
    		if(difference < ConstParams.EPS && difference > -ConstParams.EPS)
    			return true;
    	}
    		
    	return false;
    }
    public void nextParams()
    {
    	setCurrentParams(this.mCurrentParams+1);
    }
    public int getCurrentParams()
    {
    	return this.mCurrentParams;
    }
    public void setCurrentValue(int val){
    	// Writes into whichever slot the cursor points at.
    	NumberArea answer = mNumValues.get(this.mCurrentParams);
    	if(answer!=null)
    	{
    		answer.setNumber(val);
    	}
    }
    /***
     * 设定当前的参数个数
     * @param max 最大参数个数
     */
    public void setMaxParams(int max){
    	this.mMaxParams = max;
    }
    public int getMaxParams()
    {
    	return this.mMaxParams;
    }
    // 重置所有数据
    public void resetAll(boolean bAll)
    {	int iStart = 0;
    	for(int ii = 0; ii < this.mMaxParams ;ii++)
    	{
    		NumberArea answer = mNumValues.get(ii);
    		if(answer!=null)
    		{
    			// With bAll false, a hidden slot holding 0 is kept and counted. The count becomes
    			// the cursor start, so a hidden slot 0 holding 0 resumes input at slot 1. -1 is
    			// the value slots get when they are created.
    			if(!bAll && answer.getNumber()==0 && !answer.isVisible())
    			{
    				iStart++;
    			}
    			else
    				answer.setNumber(-1);
    		}
    	}
    	this.setCurrentParams(iStart);
    }
    /**
     * 生成一个等式
     * @param fuHaos:需要使用到的运算符，
     * 如果只有一个运算符，那么第一个参数置为0并隐藏
     * @param result: 结果
     */
    public void generateEquation(Vector<Integer> fuHaos,int result)
    {
    	// Blanks every active slot to -1 and puts the cursor back at 0 before the new layout is
    	// chosen.
    	resetAll(true);
    	// fuHaos must hold one or two entries. With size 1, slot 0 is fixed at 0 behind a hidden
    	// plus and the cursor moves to 1, so the loop shows slot 1 and operator 1. With size 2 the
    	// loop shows slots 0 and 1 with operators 0 and 1.
    	if(fuHaos.size()==1)
    	{   NumberArea answer = mNumValues.get(0);
    		if(answer!=null)
    			{
    				answer.setNumber(0);
    				answer.setVisible(false);
    			}
    		YunSuanFu fuhao = mYunSuanFuSprites.get(0);
    		if(fuhao!=null)
    		{
    			fuhao.setCurrentYunSuanFu(ConstParams.JIA_FU);
    			fuhao.setVisible(false);
    		}
    		setCurrentParams(1);
    	}
    	for(int ii =0; ii < fuHaos.size(); ii++)
    	{
    		NumberArea answer = mNumValues.get(getCurrentParams()+ii);
    		if(answer!=null)
    			answer.setVisible(true);
    		YunSuanFu fuhao = mYunSuanFuSprites.get(getCurrentParams()+ii);
    		if(fuhao!=null)
    		{
    			fuhao.setCurrentYunSuanFu(fuHaos.get(ii));
    			fuhao.setVisible(true);
    		}
    	}
    	NumberArea answer = mNumValues.lastElement();
    	if(answer!=null)
			answer.setVisible(true);
    	this.mResultValue = result;
    	this.mNumberResult.setText(String.format("%d", result));
    	// The layout starts at the cursor, so a hidden slot 0 is left out of the centered width.
    	setResultButtonAndParams(getCurrentParams());
    	
    }
    
    public void setVisible(boolean bVisible)
    {
        for(int ii=0; ii< mNumValues.size(); ii++)
        {
        	NumberArea answerBtn = mNumValues.get(ii);
        	if(answerBtn!=null)
        		answerBtn.setVisible(bVisible);
        }
        for(int ii=0; ii< mYunSuanFuSprites.size(); ii++)
        {
        	YunSuanFu fuhaoBtn = mYunSuanFuSprites.get(ii);
        	if(fuhaoBtn!=null)
        		fuhaoBtn.setVisible(bVisible);
        }
        this.dengHao.setVisible(bVisible);
        this.mNumberResult.setVisible(bVisible);
    }
    
    // 重新定义按钮和参数的位置
    private void setButtons(int xx, int nStartBtn)
    {
        // Slots sit 100 px apart, and each operator sits 65 px into the gap after its slot. The
        // last slot has no operator after it.
        for(int ii=nStartBtn; ii< Equation.MAX; ii++)
        {
        	NumberArea answerBtn = mNumValues.get(ii);
        	if(answerBtn!=null)
        		   answerBtn.setPosition(xx, mBaseY );
        	if(ii < Equation.MAX-1)
        	{
	            YunSuanFu fuhao = mYunSuanFuSprites.get(ii);
	            if(fuhao != null)
	                fuhao.setPosition(xx+65, mBaseY + 14 );
        	}
            xx += 100;
        }
		
    }
    /***
     * 得到整个ResultButtonAndParams所需要的宽
     * @param nStartBtn 开始的button
     * @return 所需要的宽
     */
    private int getResultButtonAndParamsWidth(int nStartBtn)
    {
    	// For example, 260 from slot 0 or 160 from slot 1. The added 20 covers the two 10 px gaps
    	// around the dengHao sprite.
    	int width = (Equation.MAX - nStartBtn-1 ) * 100 + 60;
    	width += this.mNumberResult.getWidth()+20+this.dengHao.getWidth();
    	return width;
    }
    private int getParamsWidth(int nStartBtn)
    {
    	return (Equation.MAX - nStartBtn-1 ) * 100 + 60;
    }
    private void setResultButtonAndParams(int nStartBtn)
    {
    	int width = getResultButtonAndParamsWidth(nStartBtn); 
    	// Centers the row. From slot 0 the dengHao sprite lands at xx+270, and the result sits 10
    	// px past its right edge.
    	int xx = (ConstParams.SCREEN_WIDTH - width)/2;
    	setButtons(xx,nStartBtn);
    	xx += this.getParamsWidth(nStartBtn) + 10;
    	this.dengHao.setPosition(xx, mBaseY + 20);
    	this.dengHao.setVisible(true);
    	this.mNumberResult.setPosition(this.dengHao.getX() + this.dengHao.getWidth() + 10,mBaseY + 3);
    	this.mNumberResult.setVisible(true);
    }
	public void setBaseY(int yy) {
		mBaseY = yy;
	}
}

package com.jd.vrplayer;

/**
 * VR model callback interface.
 */
public interface IVRModelCallBack {
    /**
     * back
     */
    void onBack();

    /**
     * add to cart
     */
    void onAddToCart(String msg);

    /**
     * close model
     */
    void onCloseModel(String msg);

    /**
     * return model data by model name
     */
    byte[] getModelDataByName(String modelName);
}

/*
 * Toggles a camera's torch through Camera.Parameters: the held camera's current flash mode decides
 * the state, which is then set to torch or off.
 */
package com.mibemex.zxing.activity;

import android.content.Context;
import android.hardware.Camera;

public class LinghtUtils {
    Context context;
    Camera camera;

    public LinghtUtils(Context context , Camera camera){
        this.context = context ;
        this.camera = camera;
    }


    /**
     * Switches to the opposite state; because isFlashlightOn reports false on any failure, a
     * failed read leads to an attempt to turn the light on.
     */
    public void flashlightUtils(){
        if (isFlashlightOn(false)){
            offLight();
        }else{
            openLight();
        }
    }

    /**
     * 闪光灯打开
     */
    public void openLight() {
        try {
            if (null != camera) {

                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 闪光灯关闭
     */
    public void offLight() {
        if (null != camera) {
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
        }
    }



    /**
     * 判断闪光灯是否开启
     */
    public boolean isFlashlightOn(boolean show) {

        // The show argument is not read; a null camera or a failing getParameters ends in the
        // catch and yields false.
        try {

            Camera.Parameters parameters = camera.getParameters();

            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {

                return true;

            } else {

                return false;

            }

        } catch (Exception e) {

            return false;

        }

    }

}

/*
 * Adds no members of its own, so all post request handling comes from PostControllerGen, and the
 * class is registered through BDPController with baseMultiActionController as parent.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManageGen.web.PostControllerGen;
import com.gardelio.platform.dpframework.core.annotation.BDPController;

@BDPController(parent="baseMultiActionController")
public class PostController extends PostControllerGen {

}

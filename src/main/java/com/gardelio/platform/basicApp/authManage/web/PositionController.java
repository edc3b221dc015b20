/*
 * Adds no members of its own, so all position request handling comes from PositionControllerGen,
 * and the class is registered through BDPController with baseMultiActionController as parent.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManageGen.web.PositionControllerGen;
import com.gardelio.platform.dpframework.core.annotation.BDPController;

@BDPController(parent="baseMultiActionController")
public class PositionController extends PositionControllerGen {

	
}

package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.calendar.domain.CalGroup;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;
import flex.messaging.messages.AcknowledgeMessage;
import flex.messaging.messages.ErrorMessage;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.validators.ClassDeserializationValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 日历（J51）：日历页面与经BlazeDS远程调用（AMF）的日历服务
 */
public class CalendarJobsTest extends JobTestBase {

	/** 以AMF调用远程服务目标的操作，返回应答消息 */
	private Object remoting(MockHttpSession session, String destination, String operation, Object... args) throws Exception {
		RemotingMessage message = new RemotingMessage();
		message.setDestination(destination);
		message.setOperation(operation);
		message.setBody(args);
		message.setMessageId("jobtest-" + System.nanoTime());
		message.setHeader("DSEndpoint", "my-amf");
		ActionMessage request = new ActionMessage(3);
		request.addBody(new MessageBody(null, "/1", new Object[] { message }));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AmfMessageSerializer serializer = new AmfMessageSerializer();
		serializer.initialize(SerializationContext.getSerializationContext(), out, null);
		serializer.writeMessage(request);

		MvcResult result = mvc.perform(MockMvcRequestBuilders.post("/messagebroker/amf").servletPath("/messagebroker").session(session)
				.contentType(org.springframework.http.MediaType.valueOf("application/x-amf")).content(out.toByteArray())).andReturn();
		AmfMessageDeserializer deserializer = new AmfMessageDeserializer();
		SerializationContext context = SerializationContext.getSerializationContext();
		ClassDeserializationValidator validator = new ClassDeserializationValidator();
		validator.addAllowClassPattern("com\\.gardelio\\.platform\\..*");
		validator.addAllowClassPattern("flex\\..*");
		validator.addAllowClassPattern("java\\..*");
		context.setDeserializationValidator(validator);
		deserializer.initialize(context,
				new ByteArrayInputStream(result.getResponse().getContentAsByteArray()), null);
		ActionMessage response = new ActionMessage();
		deserializer.readMessage(response, new ActionContext());
		return response.getBody(0).getData();
	}

	/** 日历页面给Flex客户端AMF端点；日历组经远程服务保存并读回 */
	@Test
	public void calendarPageAndRemotingServices() throws Exception {
		MockHttpSession session = login();
		MvcResult page = perform(session, "/platform/calendar/calendarController.spr", "_view");
		assertEquals("/WEB-INF/jsp/calendar/calendar.jsp", page.getResponse().getForwardedUrl());
		assertEquals("/messagebroker/amf", JSONObject.fromObject(page.getRequest().getAttribute("flexPara")).getString("endpoint"));

		String name = "jobtest-" + System.currentTimeMillis();
		CalGroup group = new CalGroup();
		group.setGroupname(name);
		Object saved = remoting(session, "calGroupService", "_save", group);
		assertFalse(String.valueOf(saved), saved instanceof ErrorMessage);

		Object all = remoting(session, "calGroupService", "_getAllGroups");
		assertFalse(String.valueOf(all), all instanceof ErrorMessage);
		boolean found = false;
		for (Object g : (List<?>) ((AcknowledgeMessage) all).getBody()) {
			found |= name.equals(((CalGroup) g).getGroupname());
		}
		assertTrue(found);
		assertEquals(1, jdbcTemplate.queryForInt("SELECT COUNT(*) FROM YCALGROUP WHERE GROUPNAME=?", name));

		Object unknown = remoting(session, "calGroupService", "noSuchOperation");
		assertTrue(unknown instanceof ErrorMessage);
	}
}

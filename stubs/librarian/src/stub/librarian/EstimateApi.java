/*
 * Part of the stand-in for the plan's "librarian" REST API: the cost estimate paths
 * (general-estimate, print-estimate), computed from the service prices of
 * stubs/librarian/data-costcalc.json, the member's plan benefits in stubs/librarian/data.json
 * and the plan figures the request carries.
 */
package stub.librarian;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Estimates a service and the requested additional services. In each network the services are
 * taken in turn: the remaining deductible is paid first, then the benefit's co-pay (or, without
 * one, its co-insurance rate) on the rest, all capped by the remaining out-of-pocket amount; the
 * plan pays the remainder. Out of network the plan allows the outOfNetwork prices and the member
 * also owes the billed balance (billed - outOfNetwork).
 */
public final class EstimateApi {

	private final DataStore store;

	/**
	 * @param store the data and state to answer from
	 */
	public EstimateApi(final DataStore store) {
		this.store = store;
	}

	/**
	 * Adds this class's paths to the server's path table.
	 *
	 * @param routes API path (after the base URL, without query) to handler
	 */
	public void register(final Map<String, LibrarianServer.ApiHandler> routes) {
		routes.put("general-estimate", this::generalEstimate);
		routes.put("print-estimate", this::printEstimate);
	}

	/**
	 * {@code general-estimate?postalCode&latitude&longitude&radius&keyword&serviceCode&...
	 * &indivDeductRem&indivOOPRem&indivDeductRemOON&indivOOPRemOON&additionalServiceCodes=[A, B]
	 * &payerId&securityToken}.
	 *
	 * @param request the request
	 * @return success, result {generalEstimateResult}
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or service code, an unknown service
	 */
	public ObjectNode generalEstimate(final Request request) throws Fault.ApiFailure {
		ObjectNode answer = Json.answer(true);
		answer.putObject("result").put("generalEstimateResult", estimate(request));
		return answer;
	}

	/**
	 * {@code print-estimate?<the general-estimate parameters>}: the same estimate as a PDF.
	 *
	 * @param request the request
	 * @return success, generalEstimatePDF (the PDF in base64)
	 * @throws Fault.ApiFailure as general-estimate, or GENERIC when the PDF can't be made
	 */
	public ObjectNode printEstimate(final Request request) throws Fault.ApiFailure {
		ObjectNode result = estimate(request);
		List<String> lines = new ArrayList<String>();
		lines.add("Cost estimate: " + request.text("keyword"));
		lines.add("Location: " + request.text("postalCode"));
		for (String[] row : new String[][] {{"Total cost", "PointEstimate"}, {"Your share", "PatientLiability"},
				{"Plan's share", "PointPlanPaid"}, {"Deductible", "PatientDeductible"}, {"Co-pay", "PatientCoPayment"},
				{"Co-insurance", "PatientCoInsurance"}}) {
			lines.add(row[0] + ": in network $" + result.path("inNet" + row[1]).asText()
					+ ", out of network $" + result.path("outNet" + row[1]).asText());
		}
		ObjectNode answer = Json.answer(true);
		answer.put("generalEstimatePDF", pdf(lines));
		return answer;
	}

	/**
	 * @param lines the paragraphs
	 * @return a PDF of them, in base64
	 * @throws Fault.ApiFailure GENERIC when the PDF can't be made
	 */
	static String pdf(final List<String> lines) throws Fault.ApiFailure {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, pdf);
			document.open();
			for (String line : lines) {
				document.add(new Paragraph(line));
			}
			document.close();
		} catch (DocumentException e) {
			throw Fault.GENERIC.failure(e.getMessage());
		}
		return Base64.getEncoder().encodeToString(pdf.toByteArray());
	}

	private ObjectNode estimate(final Request request) throws Fault.ApiFailure {
		return estimate(request, member(request), service(request.text("serviceCode")));
	}

	/**
	 * @param request an estimate's request
	 * @return the member its securityToken signs in
	 * @throws Fault.ApiFailure on a bad token, a missing payerId or a missing serviceCode
	 */
	Member member(final Request request) throws Fault.ApiFailure {
		Member member = store.requireSession(request.text("securityToken"));
		if (request.text("payerId") == null) {
			throw Fault.PAYER_ID_MISSING.failure();
		}
		if (request.text("serviceCode") == null) {
			throw Fault.SERVICE_CODE_MISSING.failure();
		}
		return member;
	}

	/**
	 * The estimate of a service (as priced by one provider, or the data file's) and the request's
	 * additionalServiceCodes, for the member and the plan figures the request carries.
	 *
	 * @param request the request
	 * @param member the signed-in member
	 * @param service the service, with its components' prices
	 * @return the inNet... and outNet... figures, components and additional services
	 * @throws Fault.ApiFailure on an unknown additional service
	 */
	ObjectNode estimate(final Request request, final Member member, final JsonNode service) throws Fault.ApiFailure {
		List<JsonNode> services = new ArrayList<JsonNode>();
		services.add(service);
		String added = request.text("additionalServiceCodes");
		if (added != null) {
			for (String addedCode : added.replaceAll("[\\[\\]\\s]", "").split(",")) {
				if (!addedCode.isEmpty()) {
					services.add(service(addedCode));
				}
			}
		}
		JsonNode benefits = member.getRecord().path("plan").path("benefits");
		ObjectNode result = Json.object();
		result.put("inNetEstimatorTier", "XX");
		result.put("inNetPointLengthOfStay", String.valueOf(service.path("lengthOfStay").asInt()));
		network(result, "inNet", "", services, benefits, request, false);
		network(result, "outNet", "OON", services, benefits, request, true);
		return result;
	}

	/** Puts one network's figures, components and additional services into the result. */
	private void network(final ObjectNode result, final String prefix, final String suffix, final List<JsonNode> services,
			final JsonNode benefits, final Request request, final boolean outOfNetwork) {
		String priceKey = outOfNetwork ? "outOfNetwork" : "inNetwork";
		int deductibleLeft = amount(request, "indivDeductRem" + suffix);
		int oopLeft = amount(request, "indivOOPRem" + suffix);
		int total = 0;
		int deductible = 0;
		int coPay = 0;
		int coInsurance = 0;
		int balance = 0;
		ArrayNode components = result.putArray(prefix + "EstComponentList");
		for (JsonNode service : services) {
			int price = 0;
			for (JsonNode component : service.path("components")) {
				int amount = component.path(priceKey).asInt();
				price += amount;
				balance += outOfNetwork ? component.path("billed").asInt() - amount : 0;
				ObjectNode row = components.addObject();
				row.put("label", component.path("label").asText());
				row.put("pointEstimate", String.valueOf(amount));
			}
			JsonNode benefit = benefits.path(service.path("benefitSvcType").asText());
			int paid = Math.min(Math.min(deductibleLeft, price), oopLeft);
			deductibleLeft -= paid;
			oopLeft -= paid;
			deductible += paid;
			int rest = price - paid;
			int coPayment = benefit.path("coPayment" + suffix).asInt();
			if (coPayment > 0) {
				paid = Math.min(Math.min(coPayment, rest), oopLeft);
				coPay += paid;
			} else {
				paid = Math.min(Math.round(rest * benefit.path("coInsuranceRate" + suffix).asInt() / 100f), oopLeft);
				coInsurance += paid;
			}
			oopLeft -= paid;
			total += price;
		}
		int liability = deductible + coPay + coInsurance;
		result.put(prefix + "PointEstimate", String.valueOf(total + balance));
		result.put(prefix + "PatientLiability", String.valueOf(liability + balance));
		result.put(prefix + "PointPlanPaid", String.valueOf(total - liability));
		result.put(prefix + "PatientDeductible", String.valueOf(deductible));
		result.put(prefix + "PatientCoPayment", String.valueOf(coPay));
		result.put(prefix + "PatientCoInsurance", String.valueOf(coInsurance));
		if (outOfNetwork) {
			result.put("outNetBilledBalance", String.valueOf(balance));
		}
		ArrayNode additional = result.putArray(prefix + "AdditionalServicesList");
		for (JsonNode addable : services.get(0).path("additionalServices")) {
			JsonNode candidate = find(addable.asText());
			if (candidate == null) {
				continue;
			}
			int price = 0;
			for (JsonNode component : candidate.path("components")) {
				price += component.path(outOfNetwork ? "billed" : "inNetwork").asInt();
			}
			ObjectNode row = additional.addObject();
			row.put("componentServiceCode", candidate.path("code").asText());
			row.put("componentDesc", candidate.path("title").asText());
			row.put("componentPointEstimate", String.valueOf(price));
		}
	}

	private static int amount(final Request request, final String name) {
		String value = request.text(name);
		return value == null ? 0 : (int) Math.round(Double.parseDouble(value));
	}

	private JsonNode find(final String code) {
		for (JsonNode service : store.getData().path("medicalServices")) {
			if (service.path("code").asText().equalsIgnoreCase(code)) {
				return service;
			}
		}
		return null;
	}

	/**
	 * @param code a service code
	 * @return the data file's service of that code
	 * @throws Fault.ApiFailure when there is none
	 */
	JsonNode service(final String code) throws Fault.ApiFailure {
		JsonNode service = find(code);
		if (service == null) {
			throw Fault.OBJECT_NOT_FOUND.failure("service " + code);
		}
		return service;
	}
}

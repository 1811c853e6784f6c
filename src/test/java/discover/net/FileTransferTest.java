/*
 * Tests the file service, the download proxy and the multipart upload servlet of the running
 * example server. list() sends a LIST_FILES request through FormDataSender and parses the reply
 * with FileViewList. The Client fetches files directly, so the tests can check both bodies and
 * content types. Error replies are plain text beginning "FDS-ERR- "; the proxy shows them on an
 * HTML error page instead. The upload test ends by invalidating the request's session, which must
 * remove the work area that held the uploaded file.
 */
package discover.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import discover.ExampleServer;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class FileTransferTest {

	private ExampleServer.Client client = new ExampleServer.Client();

	/**
	 * Sends a LIST_FILES request with an optional userFilter and parses the reply into a
	 * FileViewList.
	 */
	private FileViewList list(String filter) throws Exception {
		FormDataSender sender = new FormDataSender();
		sender.addParameter("fdsAction", "LIST_FILES");
		if (filter != null)
			sender.addParameter("userFilter", filter);
		return new FileViewList(sender.doGetData(ExampleServer.url("/files")));
	}

	@Test
	public void serviceListsItsFiles() throws Exception {
		FileViewList all = list(null);
		assertEquals(3, all.size());
		java.util.Set names = new java.util.TreeSet();
		// next() returns null once the list is exhausted.
		for (FileView f; (f = all.next()) != null;) {
			names.add(f.getFilename());
			assertTrue(f.getFileTimestamp().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		}
		assertEquals("[ARQUIVO1.txt, ARQUIVO2.txt, CORES.csv]", names.toString());
		// The lowercase filter "co" still matches CORES.csv.
		FileViewList cores = list("co");
		assertEquals(1, cores.size());
		assertEquals("CORES.csv", cores.next().getFilename());
		assertEquals(0, list("XYZ").size());
	}

	@Test
	public void serviceSendsAFileAndRefusesBadRequests() throws Exception {
		assertEquals("id;nome\n1;azul\n2;verde\n", client.get("/files?fdsAction=GET_FILE&filename=CORES.csv"));
		assertEquals("text/csv", client.contentType);

		// A name that climbs out of the file area with "../" is answered as file not found.
		assertEquals("FDS-ERR- java.io.FileNotFoundException: ../WEB-INF/web.xml",
				client.get("/files?fdsAction=GET_FILE&filename=../WEB-INF/web.xml"));
		// A missing action and an unknown action are both answered with the error prefix.
		assertTrue(client.get("/files").startsWith("FDS-ERR- "));
		assertTrue(client.get("/files?fdsAction=DELETE").startsWith("FDS-ERR- "));
	}

	@Test
	public void proxyPassesTheFileThroughOrShowsItsErrorPage() throws Exception {
		String service = java.net.URLEncoder.encode(ExampleServer.url("/files"), "UTF-8");
		// serviceUrl is URL-encoded because it is itself a URL passed as a parameter.
		assertEquals("Primeiro arquivo de exemplo.\n", client.get("/download?serviceUrl=" + service + "&filename=ARQUIVO1.txt"));
		// A missing file comes back as the proxy's error page, with the service's error text shown
		// inside pre.
		assertTrue(client.get("/download?serviceUrl=" + service + "&filename=NADA.txt").contains("<pre>java.lang.Exception: FDS-ERR- "));
		// Without serviceUrl the error page names the missing parameter.
		assertTrue(client.get("/download?filename=ARQUIVO1.txt").contains("serviceUrl"));
		assertTrue(client.body.contains("<h1>Erro</h1>"));
		String other = java.net.URLEncoder.encode(ExampleServer.url("/startup"), "UTF-8");
		// Any service URL other than the configured one is refused.
		assertTrue(client.get("/download?serviceUrl=" + other + "&filename=ARQUIVO1.txt").contains("permitido por FileDownloadProxy"));
	}

	@Test
	public void multipartPostIsReadWithItsFilesInASessionWorkArea() throws Exception {
		File upload = File.createTempFile("upload", ".txt");
		upload.deleteOnExit();
		try (FileWriter out = new FileWriter(upload)) {
			out.write("conteudo do arquivo");
		}
		FormDataSender sender = new FormDataSender();
		// The accented text must arrive unchanged, which checks the encoding of form fields.
		sender.addParameter("texto", "olá ação");
		sender.addFileParameter("arquivo", upload.getPath());
		String answer = sender.doPostData(ExampleServer.url("/upload"));
		assertTrue(answer, answer.contains("param texto=olá ação\n"));
		// 19 is the length of "conteudo do arquivo".
		assertTrue(answer, answer.contains("file " + upload.getName() + " 19 conteudo do arquivo\n"));

		// The reply ends with "workarea " followed by the directory path; the 9 skips that prefix.
		String workarea = answer.substring(answer.indexOf("workarea ") + 9).trim();
		assertTrue(new File(workarea, upload.getName()).isFile());
		// The last path segment is the session id, which is used to find and invalidate the
		// session.
		String session = workarea.substring(workarea.lastIndexOf('/') + 1);
		ExampleServer.context.getSessionHandler().getSession(session).invalidate();
		assertFalse(new File(workarea).exists());
	}
}

/*
 * Returns the web-service address for an electronic-invoice operation, using settings kept in
 * private static fields. getServidorNFe serves model 55 invoices, getServidorNFCe serves NFC-e,
 * and two more methods cover national-environment and GTIN services. Callers set cUf and ambiente,
 * and for NF-e contingency also tipoEmissao, through the setters before asking for an address;
 * every later lookup anywhere in the process sees the newest values. Each lookup is a chain of
 * if/else tests, first on emission type (NF-e only), then state code, then ambiente, then
 * tipoServ, and returns an empty string when nothing matches. The certificate-related fields are
 * only stored and returned.
 */
package RalvaNex;

/**
 * Every field and method is static, so the class holds one global configuration plus the lookup
 * tables, and instances are never needed.
 */
public class Servidores {
    /**
     * State code, kept as a string and compared with equals against two-digit literals. The
     * default "15" is in the SVRS group of both the NF-e and the NFC-e lookups, so an unconfigured
     * class resolves to SVRS addresses. If it is set to null, both state lookups throw
     * NullPointerException at their first cUf test. The NF-e contingency branches are the
     * exception because they never read cUf.
     */
    private static String cUf = "15";
    /**
     * In getServidorNFe and getServidorNFCe only "2" selects the homologation hosts; any other
     * non-null value, the default "1" included, selects production. getServidorAmbienteNacional
     * tests for "1" instead, so a value such as "3" gives production in the state lookups but
     * homologation in the national one. A null value makes every lookup throw
     * NullPointerException.
     */
    private static String ambiente = "1";
    /**
     * Only stored and returned by its accessor pair. No lookup here reads it, so the caller picks
     * between getServidorNFe and getServidorNFCe.
     */
    private static String modelo = null;
    /**
     * tipoCertificado and the fields below it, except tipoEmissao, start as null. The shown code
     * only assigns them through setters and returns them through getters; none of the address
     * lookups reads them.
     */
    private static String tipoCertificado = null;
    private static String certificado = null;
    private static String senha = null;
    /**
     * Read only by getServidorNFe. "7" routes to the SVRS contingency hosts and "6" to the SVC-AN
     * hosts, both before the state code is checked. null or any other value falls through to the
     * state's normal server.
     */
    private static String tipoEmissao = null;
    private static String protocoloCertificado = null;

    /**
     * Resolves the NF-e address for tipoServ, whose codes follow the URLs: 1 event reception, 2
     * inutilização, 3 protocol query, 4 service status, 5 authorization, 6 authorization return.
     * Code 6 resolves only in the two contingency branches and for Bahia and São Paulo; elsewhere
     * it returns empty. The contingency test comes first, so a contingency tipoEmissao overrides
     * cUf completely.
     */
    public static String getServidorNFe(int tipoServ) {
        // srv is assigned at most once by the branches below. If it is returned untouched, the
        // empty string is the no-match signal, so callers must test for "" rather than null.
        String srv = "";

        // Verifica se trabalhará em contingência
        if (tipoEmissao != null && tipoEmissao.equals("7")) { // SVRS
            // SVRS contingency: cUf is ignored, so every state gets these hosts. Example:
            // tipoEmissao "7", ambiente "2", tipoServ 3 reaches the homologation NfeConsulta4
            // address.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    // tipoServ 2 is matched here but yields an empty string, which is the same
                    // result an unknown code gives.
                    srv = "";
                } else if (tipoServ == 3) {
                    srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao4.asmx";
                }
            } else {
                // Production side of the SVRS contingency, reached for any ambiente other than
                // "2". It maps the same tipoServ codes as the homologation side, with 2 again
                // empty.
                if (tipoServ == 1) {
                    srv = "https://nfe.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "";
                } else if (tipoServ == 3) {
                    srv = "https://nfe.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfe.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfe.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://nfe.svrs.rs.gov.br/ws/NfeRetAutorizacao/NFeRetAutorizacao4.asmx";
                }
            }
        } else if (tipoEmissao != null && tipoEmissao.equals("6")) { // SVC-AN
            // SVC-AN contingency: the homologation host carries a hom prefix and production a www
            // prefix, and each service sits under a folder of its own name. Unlike the SVRS
            // contingency, all six tipoServ codes map here. Example: tipoEmissao "6", ambiente
            // "1", tipoServ 2 gives the production NFeInutilizacao4 address.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeInutilizacao4/NFeInutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeStatusServico4/NFeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeAutorizacao4/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://hom.svc.fazenda.gov.br/NFeRetAutorizacao4/NFeRetAutorizacao4.asmx";
                }
            } else {
                // Production SVC-AN addresses; they differ from the homologation ones only in the
                // host prefix.
                if (tipoServ == 1) {
                    srv = "https://www.svc.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://www.svc.fazenda.gov.br/NFeInutilizacao4/NFeInutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://www.svc.fazenda.gov.br/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://www.svc.fazenda.gov.br/NFeStatusServico4/NFeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://www.svc.fazenda.gov.br/NFeAutorizacao4/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://www.svc.fazenda.gov.br/NFeRetAutorizacao4/NFeRetAutorizacao4.asmx";
                }
            }
        } else {
            // Estados que utilizam a SVRS*******************************
            if (cUf.equals("12") || cUf.equals("11") || cUf.equals("22") || cUf.equals("33") || cUf.equals("14") || cUf.equals("25") || cUf.equals("28") || cUf.equals("15") || cUf.equals("16") || cUf.equals("27") || cUf.equals("24") || cUf.equals("17") || cUf.equals("53") || cUf.equals("32") || cUf.equals("23") || cUf.equals("42")) {
                // Shared SVRS servers for every state code in the test above. Each code appears in
                // exactly one cUf branch, so the order of the branches does not change any result.
                // Only tipoServ 1 to 5 resolve here, so 6 returns empty. Example: with the
                // defaults (cUf "15", ambiente "1", tipoEmissao null), tipoServ 4 reaches the
                // production NfeStatusServico4 address.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe-homologacao.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                    }
                } else {
                    // Production SVRS addresses: the same folder layout as homologation, on the
                    // production host.
                    if (tipoServ == 1) {
                        srv = "https://nfe.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                    }
                }
            } // FIM estados que utilizam SVRS*************************
            // Inicio dos Servidores dos Estados que possuem servidor próprio
            else if (cUf.equals("21")) { // Maranhão
                // Maranhão's own branch uses the same <Service>4/<Service>4.asmx path layout as
                // the SVC-AN contingency, on different hosts. Only tipoServ 1 to 5 resolve.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://hom.sefazvirtual.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://hom.sefazvirtual.fazenda.gov.br/NFeInutilizacao4/NFeInutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://hom.sefazvirtual.fazenda.gov.br/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://hom.sefazvirtual.fazenda.gov.br/NFeStatusServico4/NFeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://hom.sefazvirtual.fazenda.gov.br/NFeAutorizacao4/NFeAutorizacao4.asmx";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://www.sefazvirtual.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://www.sefazvirtual.fazenda.gov.br/NFeInutilizacao4/NFeInutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://www.sefazvirtual.fazenda.gov.br/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://www.sefazvirtual.fazenda.gov.br/NFeStatusServico4/NFeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://www.sefazvirtual.fazenda.gov.br/NFeAutorizacao4/NFeAutorizacao4.asmx";
                    }
                }
            } else if (cUf.equals("13")) { // Amazonas

                // Service addresses here are bare path segments under services2/services with no
                // .asmx extension. The homologation host name adds a hom prefix. getServidorNFCe
                // uses different hosts for this state code.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://homnfe.sefaz.am.gov.br/services2/services/RecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://homnfe.sefaz.am.gov.br/services2/services/NfeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://homnfe.sefaz.am.gov.br/services2/services/NfeConsulta4";
                    } else if (tipoServ == 4) {
                        srv = "https://homnfe.sefaz.am.gov.br/services2/services/NfeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://homnfe.sefaz.am.gov.br/services2/services/NfeAutorizacao4";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.am.gov.br/services2/services/RecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.am.gov.br/services2/services/NfeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.am.gov.br/services2/services/NfeConsulta4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.am.gov.br/services2/services/NfeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.am.gov.br/services2/services/NfeAutorizacao4";
                    }
                }
            } else if (cUf.equals("29")) { // Bahia
                // Services sit under webservices/<name>/<name>.asmx. The homologation host adds an
                // h prefix. This is one of the few branches that also maps tipoServ 6.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeInutilizacao4/NFeInutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeStatusServico4/NFeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeAutorizacao4/NFeAutorizacao4.asmx";
                    } else if (tipoServ == 6) {
                        srv = "https://hnfe.sefaz.ba.gov.br/webservices/NFeRetAutorizacao4/NFeRetAutorizacao4.asmx";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeInutilizacao4/NFeInutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeConsultaProtocolo4/NFeConsultaProtocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeStatusServico4/NFeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeAutorizacao4/NFeAutorizacao4.asmx";
                    } else if (tipoServ == 6) {
                        srv = "https://nfe.sefaz.ba.gov.br/webservices/NFeRetAutorizacao4/NFeRetAutorizacao4.asmx";
                    }
                }
            } else if (cUf.equals("52")) { // Goiás
                // Every address here ends with a ?wsdl query and is returned exactly as written.
                // getServidorNFCe returns these identical strings for this state code.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeRecepcaoEvento4?wsdl";
                    } else if (tipoServ == 2) {
                        srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeInutilizacao4?wsdl";
                    } else if (tipoServ == 3) {
                        srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeConsultaProtocolo4?wsdl";
                    } else if (tipoServ == 4) {
                        srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeStatusServico4?wsdl";
                    } else if (tipoServ == 5) {
                        srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeAutorizacao4?wsdl";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeRecepcaoEvento4?wsdl";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeInutilizacao4?wsdl";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeConsultaProtocolo4?wsdl";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeStatusServico4?wsdl";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeAutorizacao4?wsdl";
                    }
                }
            } else if (cUf.equals("51")) { // Mato Grosso
                // NF-e uses an nfews/v2/services path with a ?wsdl query. The NFC-e lookup for the
                // same code uses an nfcews path without the query.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://homologacao.sefaz.mt.gov.br/nfews/v2/services/RecepcaoEvento4?wsdl";
                    } else if (tipoServ == 2) {
                        srv = "https://homologacao.sefaz.mt.gov.br/nfews/v2/services/NfeInutilizacao4?wsdl";
                    } else if (tipoServ == 3) {
                        srv = "https://homologacao.sefaz.mt.gov.br/nfews/v2/services/NfeConsulta4?wsdl";
                    } else if (tipoServ == 4) {
                        srv = "https://homologacao.sefaz.mt.gov.br/nfews/v2/services/NfeStatusServico4?wsdl";
                    } else if (tipoServ == 5) {
                        srv = "https://homologacao.sefaz.mt.gov.br/nfews/v2/services/NfeAutorizacao4?wsdl";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.mt.gov.br/nfews/v2/services/RecepcaoEvento4?wsdl";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.mt.gov.br/nfews/v2/services/NfeInutilizacao4?wsdl";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.mt.gov.br/nfews/v2/services/NfeConsulta4?wsdl";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.mt.gov.br/nfews/v2/services/NfeStatusServico4?wsdl";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.mt.gov.br/nfews/v2/services/NfeAutorizacao4?wsdl";
                    }
                }
            } else if (cUf.equals("26")) { // Pernambuco
                // Services under nfe-service/services with no extension. For NFC-e this code is
                // instead in the SVRS group of getServidorNFCe.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfehomolog.sefaz.pe.gov.br/nfe-service/services/NFeAutorizacao4";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.pe.gov.br/nfe-service/services/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.pe.gov.br/nfe-service/services/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.pe.gov.br/nfe-service/services/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.pe.gov.br/nfe-service/services/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.pe.gov.br/nfe-service/services/NFeAutorizacao4";
                    }
                }
            } else if (cUf.equals("31")) { // Minas Gerais
                // Services under nfe2/services. The homologation host adds an h prefix, and NFC-e
                // for this code uses separate nfce hosts.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://hnfe.fazenda.mg.gov.br/nfe2/services/NFeAutorizacao4";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.fazenda.mg.gov.br/nfe2/services/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.fazenda.mg.gov.br/nfe2/services/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.fazenda.mg.gov.br/nfe2/services/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.fazenda.mg.gov.br/nfe2/services/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.fazenda.mg.gov.br/nfe2/services/NFeAutorizacao4";
                    }
                }
            } else if (cUf.equals("35")) { // São Paulo
                // Service names are lower-case .asmx files directly under /ws/. This branch also
                // maps tipoServ 6.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nferecepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeconsultaprotocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nfestatusservico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nfeautorizacao4.asmx";
                    } else if (tipoServ == 6) {
                        srv = "https://homologacao.nfe.fazenda.sp.gov.br/ws/nferetautorizacao4.asmx";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nferecepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nfeconsultaprotocolo4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nfestatusservico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nfeautorizacao4.asmx";
                    } else if (tipoServ == 6) {
                        srv = "https://nfe.fazenda.sp.gov.br/ws/nferetautorizacao4.asmx";
                    }
                }
            } else if (cUf.equals("41")) { // Paraná
                // Services under /nfe/ on the state's own host, tipoServ 1 to 5.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeRecepcaoEvento4?wsdl";
                    } else if (tipoServ == 2) {
                        srv = "https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeInutilizacao4?wsdl";
                    } else if (tipoServ == 3) {
                        srv = "https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeConsultaProtocolo4?wsdl";
                    } else if (tipoServ == 4) {
                        srv = "https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeStatusServico4?wsdl";
                    } else if (tipoServ == 5) {
                        srv = "https://homologacao.nfe.sefa.pr.gov.br/nfe/NFeAutorizacao4?wsdl";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefa.pr.gov.br/nfe/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefa.pr.gov.br/nfe/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefa.pr.gov.br/nfe/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefa.pr.gov.br/nfe/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefa.pr.gov.br/nfe/NFeAutorizacao4";
                    }
                }
            } else if (cUf.equals("43")) { // Rio Grande do Sul
                // Uses the same folder and file layout as the SVRS branch, but on the state's own
                // domain. Only tipoServ 1 to 5 resolve.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://nfe-homologacao.sefazrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe-homologacao.sefazrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe-homologacao.sefazrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe-homologacao.sefazrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe-homologacao.sefazrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefazrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefazrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefazrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefazrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefazrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                    }
                }
            } else if (cUf.equals("50")) { // Mato Grosso do Sul
                // Services are plain /ws/<Service>4 paths. The homologation host adds a hom
                // prefix.
                if (ambiente.equals("2")) {
                    if (tipoServ == 1) {
                        srv = "https://hom.nfe.sefaz.ms.gov.br/ws/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://hom.nfe.sefaz.ms.gov.br/ws/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://hom.nfe.sefaz.ms.gov.br/ws/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://hom.nfe.sefaz.ms.gov.br/ws/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://hom.nfe.sefaz.ms.gov.br/ws/NFeAutorizacao4";
                    }
                } else {
                    if (tipoServ == 1) {
                        srv = "https://nfe.sefaz.ms.gov.br/ws/NFeRecepcaoEvento4";
                    } else if (tipoServ == 2) {
                        srv = "https://nfe.sefaz.ms.gov.br/ws/NFeInutilizacao4";
                    } else if (tipoServ == 3) {
                        srv = "https://nfe.sefaz.ms.gov.br/ws/NFeConsultaProtocolo4";
                    } else if (tipoServ == 4) {
                        srv = "https://nfe.sefaz.ms.gov.br/ws/NFeStatusServico4";
                    } else if (tipoServ == 5) {
                        srv = "https://nfe.sefaz.ms.gov.br/ws/NFeAutorizacao4";
                    }
                }
            }
        }
        // Every path reaches this return. An unlisted cUf such as "99", a tipoServ outside the
        // branch's list, or 0 or a negative number all give "".
        return srv;
    }

    /**
     * NFC-e counterpart using the same tipoServ codes. It never reads tipoEmissao, so a
     * contingency setting leaves NFC-e addresses unchanged. The state grouping differs from NF-e:
     * "21", "29" and "26" have their own NF-e branches but go to SVRS here, while "42", an SVRS
     * state for NF-e, matches no branch and returns empty.
     */
    public static String getServidorNFCe(int tipoServ) {
        // As in the NF-e lookup, the empty string is the result when no branch assigns an address.
        String srv = "";

        // Estados que utilizam a SVRS para NFC-e**********************************************
        if (cUf.equals("15") || cUf.equals("21") || cUf.equals("12") || cUf.equals("11") || cUf.equals("22") || cUf.equals("33") || cUf.equals("14") || cUf.equals("29") || cUf.equals("25") || cUf.equals("28") || cUf.equals("26") || cUf.equals("16") || cUf.equals("27") || cUf.equals("24") || cUf.equals("17") || cUf.equals("53") || cUf.equals("32") || cUf.equals("23")) {
            // SVRS NFC-e hosts. The paths match the NF-e SVRS ones, but the host names start with
            // nfce instead of nfe. Example: cUf "29", ambiente "2", tipoServ 5 gives the
            // homologation NFeAutorizacao4 address.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://nfce-homologacao.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://nfce-homologacao.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://nfce-homologacao.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfce-homologacao.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfce-homologacao.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.svrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.svrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.svrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.svrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.svrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                }
            }
            // Amazonas possui NFC-e SEPARADA do modelo 55
        } else if (cUf.equals("13")) { // Amazonas
            // Separate NFC-e hosts with services under nfce-services/services, again without an
            // extension.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://homnfce.sefaz.am.gov.br/nfce-services/services/RecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://homnfce.sefaz.am.gov.br/nfce-services/services/NfeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://homnfce.sefaz.am.gov.br/nfce-services/services/NfeConsulta4";
                } else if (tipoServ == 4) {
                    srv = "https://homnfce.sefaz.am.gov.br/nfce-services/services/NfeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://homnfce.sefaz.am.gov.br/nfce-services/services/NfeAutorizacao4";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.sefaz.am.gov.br/nfce-services/services/RecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.sefaz.am.gov.br/nfce-services/services/NfeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.sefaz.am.gov.br/nfce-services/services/NfeConsulta4";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.sefaz.am.gov.br/nfce-services/services/NfeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.sefaz.am.gov.br/nfce-services/services/NfeAutorizacao4";
                }
            }
        } else if (cUf.equals("52")) { // Goiás
            // These strings are character-for-character the Goiás NF-e entries, so both lookups
            // return the same address for a given ambiente and tipoServ.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeRecepcaoEvento4?wsdl";
                } else if (tipoServ == 2) {
                    srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeInutilizacao4?wsdl";
                } else if (tipoServ == 3) {
                    srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeConsultaProtocolo4?wsdl";
                } else if (tipoServ == 4) {
                    srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeStatusServico4?wsdl";
                } else if (tipoServ == 5) {
                    srv = "https://homolog.sefaz.go.gov.br/nfe/services/NFeAutorizacao4?wsdl";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeRecepcaoEvento4?wsdl";
                } else if (tipoServ == 2) {
                    srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeInutilizacao4?wsdl";
                } else if (tipoServ == 3) {
                    srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeConsultaProtocolo4?wsdl";
                } else if (tipoServ == 4) {
                    srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeStatusServico4?wsdl";
                } else if (tipoServ == 5) {
                    srv = "https://nfe.sefaz.go.gov.br/nfe/services/NFeAutorizacao4?wsdl";
                }
            }
        } else if (cUf.equals("31")) { // Minas Gerais
            // NFC-e hosts for this code, with services under nfce/services. The homologation host
            // adds an h prefix.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://hnfce.fazenda.mg.gov.br/nfce/services/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://hnfce.fazenda.mg.gov.br/nfce/services/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://hnfce.fazenda.mg.gov.br/nfce/services/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://hnfce.fazenda.mg.gov.br/nfce/services/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://hnfce.fazenda.mg.gov.br/nfce/services/NFeAutorizacao4";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.fazenda.mg.gov.br/nfce/services/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.fazenda.mg.gov.br/nfce/services/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.fazenda.mg.gov.br/nfce/services/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.fazenda.mg.gov.br/nfce/services/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.fazenda.mg.gov.br/nfce/services/NFeAutorizacao4";
                }
            }
        } else if (cUf.equals("41")) { // Paraná
            // Services under /nfce/ on dedicated NFC-e hosts, with no ?wsdl query in either
            // ambiente.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://homologacao.nfce.sefa.pr.gov.br/nfce/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://homologacao.nfce.sefa.pr.gov.br/nfce/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://homologacao.nfce.sefa.pr.gov.br/nfce/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://homologacao.nfce.sefa.pr.gov.br/nfce/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://homologacao.nfce.sefa.pr.gov.br/nfce/NFeAutorizacao4";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.sefa.pr.gov.br/nfce/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.sefa.pr.gov.br/nfce/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.sefa.pr.gov.br/nfce/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.sefa.pr.gov.br/nfce/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.sefa.pr.gov.br/nfce/NFeAutorizacao4";
                }
            }
        } else if (cUf.equals("51")) { // Mato Grosso
            // NFC-e paths use nfcews/services with no version folder and no query string, unlike
            // the NF-e entries for this code.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://homologacao.sefaz.mt.gov.br/nfcews/services/RecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://homologacao.sefaz.mt.gov.br/nfcews/services/NfeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://homologacao.sefaz.mt.gov.br/nfcews/services/NfeConsulta4";
                } else if (tipoServ == 4) {
                    srv = "https://homologacao.sefaz.mt.gov.br/nfcews/services/NfeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://homologacao.sefaz.mt.gov.br/nfcews/services/NfeAutorizacao4";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.sefaz.mt.gov.br/nfcews/services/RecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.sefaz.mt.gov.br/nfcews/services/NfeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.sefaz.mt.gov.br/nfcews/services/NfeConsulta4";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.sefaz.mt.gov.br/nfcews/services/NfeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.sefaz.mt.gov.br/nfcews/services/NfeAutorizacao4";
                }
            }
        } else if (cUf.equals("43")) { // Rio Grande do Sul
            // Same folder layout as the SVRS NFC-e entries, but on the state's own NFC-e hosts.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://nfce-homologacao.sefazrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://nfce-homologacao.sefazrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://nfce-homologacao.sefazrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfce-homologacao.sefazrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfce-homologacao.sefazrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.sefazrs.rs.gov.br/ws/recepcaoevento/recepcaoevento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.sefazrs.rs.gov.br/ws/nfeinutilizacao/nfeinutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.sefazrs.rs.gov.br/ws/NfeConsulta/NfeConsulta4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.sefazrs.rs.gov.br/ws/NfeStatusServico/NfeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.sefazrs.rs.gov.br/ws/NfeAutorizacao/NFeAutorizacao4.asmx";
                }
            }
        } else if (cUf.equals("50")) { // Mato Grosso do Sul
            // /ws/<Service>4 paths on NFC-e hosts. The homologation host adds a hom prefix.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://hom.nfce.sefaz.ms.gov.br/ws/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://hom.nfce.sefaz.ms.gov.br/ws/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://hom.nfce.sefaz.ms.gov.br/ws/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://hom.nfce.sefaz.ms.gov.br/ws/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://hom.nfce.sefaz.ms.gov.br/ws/NFeAutorizacao4";
                }
            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.sefaz.ms.gov.br/ws/NFeRecepcaoEvento4";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.sefaz.ms.gov.br/ws/NFeInutilizacao4";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.sefaz.ms.gov.br/ws/NFeConsultaProtocolo4";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.sefaz.ms.gov.br/ws/NFeStatusServico4";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.sefaz.ms.gov.br/ws/NFeAutorizacao4";
                }
            }

        } else if (cUf.equals("35")) { // São Paulo
            // The only NFC-e branch that maps tipoServ 6. Its file names are mixed-case, unlike
            // the lower-case ones in the NF-e branch for this code.
            if (ambiente.equals("2")) {
                if (tipoServ == 1) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeRecepcaoEvento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeInutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeConsultaProtocolo4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://homologacao.nfce.fazenda.sp.gov.br/ws/NFeRetAutorizacao4.asmx";
                }

            } else {
                if (tipoServ == 1) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeRecepcaoEvento4.asmx";
                } else if (tipoServ == 2) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeInutilizacao4.asmx";
                } else if (tipoServ == 3) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeConsultaProtocolo4.asmx";
                } else if (tipoServ == 4) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeStatusServico4.asmx";
                } else if (tipoServ == 5) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeAutorizacao4.asmx";
                } else if (tipoServ == 6) {
                    srv = "https://nfce.fazenda.sp.gov.br/ws/NFeRetAutorizacao4.asmx";
                }
            }// fim do Ambiente -->Produção de SP
        }
        // "" when cUf matches no branch (for example "42"), when tipoServ is 6 outside São Paulo,
        // or when tipoServ is any code other than 1 to 6.
        return srv;
    }

    /**
     * National-environment services, independent of cUf and tipoEmissao. tipoServ 1 is event
     * reception (NFeRecepcaoEvento4), 2 is document distribution (NFeDistribuicaoDFe), and
     * anything else returns "". These codes do not match the state lookups, where 2 means
     * inutilização.
     */
    public static String getServidorAmbienteNacional(int tipoServ) {
        // Production only when ambiente equals "1" exactly; every other non-null value selects the
        // homologation hosts. This is the reverse of the state lookups, which test for "2".
        if (ambiente.equals("1")) {
            if (tipoServ == 1) {
                return "https://www.nfe.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
            } else if (tipoServ == 2) {
                // Distribution is served from a host with a numbered www1 prefix rather than www;
                // its homologation twin likewise uses hom1.
                return "https://www1.nfe.fazenda.gov.br/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx";
            } else {
                return "";
            }
        } else {
            if (tipoServ == 1) {
                return "https://hom.nfe.fazenda.gov.br/NFeRecepcaoEvento4/NFeRecepcaoEvento4.asmx";
            } else if (tipoServ == 2) {
                // Homologation distribution address. Any tipoServ besides 1 and 2 returns empty on
                // this side as well.
                return "https://hom1.nfe.fazenda.gov.br/NFeDistribuicaoDFe/NFeDistribuicaoDFe.asmx";
            } else {
                return "";
            }
        }
    }

    /**
     * Takes no tipoServ and returns the ccgConsGTIN service address on an SVRS host. Both branches
     * of the ambiente test return the same string, but a null ambiente still throws
     * NullPointerException.
     */
    public static String getServidorConsultaGTIN() {
        if (ambiente.equals("1")) {
            return "https://dfe-servico.svrs.rs.gov.br/ws/ccgConsGTIN/ccgConsGTIN.asmx";
        } else {
            return "https://dfe-servico.svrs.rs.gov.br/ws/ccgConsGTIN/ccgConsGTIN.asmx";
        }
    }

    /**
     * @return the cUf
     */
    public static String getcUf() {
        return cUf;
    }

    /**
     * @param aCuf the cUf to set
     */
    public static void setcUf(String aCuf) {
        // Stored without validation or trimming. Every later state lookup compares it with equals
        // against two-digit strings, so " 35" or "035" matches no branch and yields "".
        cUf = aCuf;
    }

    /**
     * @return the ambiente
     */
    public static String getAmbiente() {
        return ambiente;
    }

    /**
     * @param aAmbiente the ambiente to set
     */
    public static void setAmbiente(String aAmbiente) {
        // Takes effect for every following lookup in the process. Only "2" is tested by the state
        // lookups, and only "1" by the national lookup.
        ambiente = aAmbiente;
    }

    /**
     * @return the tipoCertificado
     */
    public static String getTipoCertificado() {
        return tipoCertificado;
    }

    /**
     * @param aTipoCertificado the tipoCertificado to set
     */
    public static void setTipoCertificado(String aTipoCertificado) {
        // Plain assignment; no lookup in this class reads the value, so changing it does not
        // change any address.
        tipoCertificado = aTipoCertificado;
    }

    /**
     * @return the certificado
     */
    public static String getCertificado() {
        return certificado;
    }

    /**
     * @param aCertificado the certificado to set
     */
    public static void setCertificado(String aCertificado) {
        // Stored as given and handed back unchanged by getCertificado; the address lookups never
        // consult it.
        certificado = aCertificado;
    }

    /**
     * @return the senha
     */
    public static String getSenha() {
        return senha;
    }

    /**
     * @param aSenha the senha to set
     */
    public static void setSenha(String aSenha) {
        // Stored as given and returned by getSenha; none of the lookups reads it.
        senha = aSenha;
    }

    /**
     * @return the modelo
     */
    public static String getModelo() {
        return modelo;
    }

    /**
     * @param aModelo the modelo to set
     */
    public static void setModelo(String aModelo) {
        // Assigning a model here does not redirect lookups; callers still choose getServidorNFe or
        // getServidorNFCe.
        modelo = aModelo;
    }

    /**
     * @return the protocoloCertificado
     */
    public static String getProtocoloCertificado() {
        return protocoloCertificado;
    }

    /**
     * @param aProtocoloCertificado the protocoloCertificado to set
     */
    public static void setProtocoloCertificado(String aProtocoloCertificado) {
        // Held only for its getter; no address depends on it.
        protocoloCertificado = aProtocoloCertificado;
    }

    /**
     * @return the tipoEmissao
     */
    public static String getTipoEmissao() {
        return tipoEmissao;
    }

    /**
     * @param aTipoEmissao the tipoEmissao to set
     */
    public static void setTipoEmissao(String aTipoEmissao) {
        // Only getServidorNFe reacts to this value. "6" or "7" switches it to contingency hosts,
        // and null or any other value restores the state-specific servers. NFC-e, national and
        // GTIN lookups are unaffected.
        tipoEmissao = aTipoEmissao;
    }
}

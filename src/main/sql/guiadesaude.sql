-- Banco do Guia de Saúde. O build gera com ele o asset guiadesaude.jet, que
-- DataBaseHelper copia para o aparelho no primeiro início.
-- Amostra: as informações têm apenas caráter educativo.

CREATE TABLE tbl_dicas_saude (
	id_dica INTEGER PRIMARY KEY,
	descricao TEXT
);

CREATE TABLE tbl_dicionario_medico (
	id_termo INTEGER PRIMARY KEY,
	termo TEXT,
	descricao TEXT
);

CREATE TABLE tbl_especialidade (
	id_especialidade INTEGER PRIMARY KEY,
	especialidade TEXT,
	descricao TEXT
);

CREATE TABLE tbl_doenca (
	id_doenca INTEGER PRIMARY KEY,
	doenca TEXT,
	cid TEXT,
	descricao TEXT,
	transmisao TEXT,
	diagnostico TEXT,
	tratamento TEXT,
	sintomas TEXT,
	prevencao TEXT,
	id_especialidade INTEGER REFERENCES tbl_especialidade(id_especialidade)
);

CREATE TABLE tbl_principioativo (
	id_pa INTEGER PRIMARY KEY,
	nome TEXT,
	descricao TEXT,
	info_tecnica TEXT,
	indicacao TEXT,
	contraindicacao TEXT,
	precaucao TEXT,
	reacao TEXT,
	posologia TEXT
);

CREATE TABLE tbl_medicamento (
	id_medicamento INTEGER PRIMARY KEY,
	nome TEXT,
	id_pa INTEGER REFERENCES tbl_principioativo(id_pa)
);

CREATE TABLE tbl_uso (
	id_uso INTEGER PRIMARY KEY,
	tipo TEXT
);

CREATE TABLE tbl_medicamento_uso (
	id_medicamento INTEGER REFERENCES tbl_medicamento(id_medicamento),
	id_uso INTEGER REFERENCES tbl_uso(id_uso)
);

CREATE TABLE tbl_apresentacao (
	id_apresentacao INTEGER PRIMARY KEY,
	tipo TEXT
);

CREATE TABLE tbl_medicamento_apresentacao (
	id_medicamento INTEGER REFERENCES tbl_medicamento(id_medicamento),
	id_apresentacao INTEGER REFERENCES tbl_apresentacao(id_apresentacao)
);

CREATE TABLE tbl_referencia (
	id_ref INTEGER PRIMARY KEY,
	nome TEXT
);

CREATE TABLE tbl_principioa_referencia (
	id_pa INTEGER REFERENCES tbl_principioativo(id_pa),
	id_ref INTEGER REFERENCES tbl_referencia(id_ref)
);

CREATE TABLE tbl_acaoterapeutica (
	id_acao INTEGER PRIMARY KEY,
	nome TEXT
);

CREATE TABLE tbl_principioa_acaot (
	id_pa INTEGER REFERENCES tbl_principioativo(id_pa),
	id_acao INTEGER REFERENCES tbl_acaoterapeutica(id_acao)
);

CREATE TABLE tbl_doenca_principioa (
	id_doenca INTEGER REFERENCES tbl_doenca(id_doenca),
	id_pa INTEGER REFERENCES tbl_principioativo(id_pa)
);

INSERT INTO tbl_dicas_saude (id_dica, descricao) VALUES
	(1, 'Beba pelo menos dois litros de água por dia.'),
	(2, 'Lave bem as mãos com água e sabão antes das refeições.'),
	(3, 'Pratique atividade física por pelo menos 30 minutos na maior parte dos dias da semana.'),
	(4, 'Mantenha a vacinação em dia, inclusive na idade adulta.'),
	(5, 'Durma bem: adultos precisam de sete a nove horas de sono por noite.');

INSERT INTO tbl_dicionario_medico (id_termo, termo, descricao) VALUES
	(1, 'Abdome', 'Região do corpo entre o tórax e a pelve, onde ficam o estômago, o fígado e os intestinos.'),
	(2, 'Ácido úrico', 'Substância produzida na quebra das purinas; em excesso no sangue pode causar gota.'),
	(3, 'Anemia', 'Redução da quantidade de hemoglobina no sangue, que diminui o transporte de oxigênio.'),
	(4, 'Bradicardia', 'Frequência cardíaca abaixo de 60 batimentos por minuto em repouso.'),
	(5, 'Edema', 'Inchaço causado pelo acúmulo de líquido nos tecidos.'),
	(6, 'Febre', 'Elevação da temperatura do corpo acima de 37,8 °C.');

INSERT INTO tbl_especialidade (id_especialidade, especialidade, descricao) VALUES
	(1, 'Pneumologia', 'Especialidade que trata das doenças dos pulmões e das vias respiratórias.'),
	(2, 'Infectologia', 'Especialidade que trata das doenças causadas por vírus, bactérias, fungos e parasitas.'),
	(3, 'Ética Médica', 'Área que estuda os deveres e a conduta do médico com os pacientes e a sociedade.');

INSERT INTO tbl_doenca (id_doenca, doenca, cid, descricao, transmisao, diagnostico, tratamento, sintomas, prevencao, id_especialidade) VALUES
	(1, 'Asma', 'j45', 'Inflamação crônica dos brônquios que estreita as vias aéreas.', 'Não é transmissível.', 'Exame clínico e espirometria.', 'Broncodilatadores e anti-inflamatórios inalados.', 'Falta de ar, chiado no peito e tosse.', 'Evitar poeira, fumaça e outros fatores que desencadeiam as crises.', 1),
	(2, 'Bronquite', 'j40', 'Inflamação dos brônquios, em geral após uma infecção respiratória.', 'A forma infecciosa passa por gotículas da tosse e do espirro.', 'Exame clínico e, se preciso, raio X do tórax.', 'Repouso, hidratação e broncodilatadores.', 'Tosse com catarro, cansaço e chiado.', 'Não fumar e lavar as mãos com frequência.', 1),
	(3, 'Dengue', 'a90', 'Doença causada por vírus e transmitida por mosquito.', 'Picada do mosquito Aedes aegypti infectado.', 'Exame clínico e exame de sangue.', 'Hidratação e repouso; evitar anti-inflamatórios.', 'Febre alta, dor atrás dos olhos, dores no corpo e manchas na pele.', 'Eliminar água parada, onde o mosquito se cria.', 2),
	(4, 'Gripe', 'j11', 'Infecção respiratória aguda causada pelo vírus influenza.', 'Gotículas da tosse e do espirro e mãos contaminadas.', 'Exame clínico.', 'Repouso, hidratação e remédios para febre e dor.', 'Febre, dor de cabeça, dores no corpo, tosse e coriza.', 'Vacina anual e higiene das mãos.', 2),
	(5, 'Úlcera gástrica', 'k25', 'Ferida na parede do estômago.', 'Não é transmissível.', 'Endoscopia digestiva.', 'Remédios que reduzem a acidez do estômago.', 'Dor ou queimação no alto da barriga.', 'Evitar o uso frequente de anti-inflamatórios e o cigarro.', NULL);

INSERT INTO tbl_principioativo (id_pa, nome, descricao, info_tecnica, indicacao, contraindicacao, precaucao, reacao, posologia) VALUES
	(1, 'Ácido acetilsalicílico', 'Anti-inflamatório não esteroide derivado do ácido salicílico.', 'Inibe a cicloxigenase e a agregação das plaquetas.', 'Dor, febre e prevenção de trombose.', 'Suspeita de dengue, úlcera gástrica e crianças com infecção viral.', 'Aumenta o risco de sangramento.', 'Dor de estômago e sangramento.', 'Conforme orientação médica.'),
	(2, 'Ibuprofeno', 'Anti-inflamatório não esteroide derivado do ácido propiônico.', 'Inibe a síntese de prostaglandinas.', 'Dor, febre e inflamação.', 'Úlcera gástrica ativa e suspeita de dengue.', 'Usar com cuidado em doenças dos rins.', 'Azia e náusea.', 'Conforme orientação médica.'),
	(3, 'Paracetamol', 'Analgésico e antitérmico.', 'Age no sistema nervoso central sobre a dor e a febre.', 'Dor e febre.', 'Doença grave do fígado.', 'Não ultrapassar a dose diária.', 'Raramente alergia na pele.', 'Conforme orientação médica.'),
	(4, 'Salbutamol', 'Broncodilatador de ação rápida.', 'Estimula os receptores beta-2 dos brônquios.', 'Crise de asma e broncoespasmo.', 'Alergia ao salbutamol.', 'Usar com cuidado em doenças do coração.', 'Tremor e palpitação.', 'Conforme orientação médica.');

INSERT INTO tbl_medicamento (id_medicamento, nome, id_pa) VALUES
	(1, 'AAS Infantil', 1),
	(2, 'Ácido Acetilsalicílico 500 mg', 1),
	(3, 'Ibuprofeno Gotas', 2),
	(4, 'Ibuprofeno Cápsulas', 2),
	(5, 'Paracetamol Gotas', 3),
	(6, 'Paracetamol Comprimidos', 3),
	(7, 'Salbutamol Spray', 4),
	(8, 'Salbutamol Xarope', 4);

INSERT INTO tbl_uso (id_uso, tipo) VALUES
	(1, 'Adulto'),
	(2, 'Pediátrico');

INSERT INTO tbl_medicamento_uso (id_medicamento, id_uso) VALUES
	(1, 2), (2, 1), (3, 1), (3, 2), (4, 1), (5, 2), (5, 1), (6, 1), (7, 1), (7, 2), (8, 2);

INSERT INTO tbl_apresentacao (id_apresentacao, tipo) VALUES
	(1, 'Comprimido'),
	(2, 'Gotas'),
	(3, 'Spray'),
	(4, 'Xarope'),
	(5, 'Cápsula');

INSERT INTO tbl_medicamento_apresentacao (id_medicamento, id_apresentacao) VALUES
	(1, 1), (2, 1), (3, 2), (4, 5), (5, 2), (6, 1), (7, 3), (8, 4);

INSERT INTO tbl_referencia (id_ref, nome) VALUES
	(1, 'Salicin'),
	(2, 'Acetilin'),
	(3, 'Ibufen'),
	(4, 'Termol'),
	(5, 'Aerosal');

INSERT INTO tbl_principioa_referencia (id_pa, id_ref) VALUES
	(1, 1), (1, 2), (2, 3), (3, 4), (4, 5);

INSERT INTO tbl_acaoterapeutica (id_acao, nome) VALUES
	(1, 'Analgésico'),
	(2, 'Antitérmico'),
	(3, 'Anti-inflamatório'),
	(4, 'Antiagregante plaquetário'),
	(5, 'Broncodilatador');

INSERT INTO tbl_principioa_acaot (id_pa, id_acao) VALUES
	(1, 1), (1, 2), (1, 3), (1, 4), (2, 1), (2, 3), (3, 1), (3, 2), (4, 5);

INSERT INTO tbl_doenca_principioa (id_doenca, id_pa) VALUES
	(1, 4), (2, 4), (3, 3), (4, 3), (4, 2);
